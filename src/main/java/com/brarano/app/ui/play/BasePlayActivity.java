/*
 * Hosts a player screen that walks through a cached list of Message2 items and shows a
 * "current/total" counter. onCreate binds views, turns a new 23sp white TextView into the
 * tvCurrent counter, reads the id and position extras, and then runs getData and initView. In the
 * base class getData, onNext and onPrev do nothing. Event-bus messages arrive only while the
 * activity is resumed, because onResume registers it and onPause unregisters it. Incoming events
 * fill the list, set the total, move to the next or previous item, or mark a cached message read.
 */
package com.brarano.app.ui.play;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.logic.event.SearchResult;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.ui.SlotNumView;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.event.SingleTextModel;
import com.brarano.app.ui.event.TextObjectModel;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasePlayActivity extends BaseActivity {

    public String id;

    @BindView(R.id.ivClose)
    public ImageView ivClose;

    @BindView(R.id.tvCurrent)
    public SlotNumView tvCurrent;
    @BindView(R.id.tvTotal)
    public TextView tvTotal;

    /**
     * Index into uMessageList of the item shown now; getExtra sets it from the "position" extra,
     * and the counter shows it as currPosition + 1.
     */
    public int currPosition = 0;

    public int page = 0;

    public boolean isPlayLast;

    public int startFromDB = 0;
    //数据缓存
    public List<Message2> uMessageList = new ArrayList<Message2>();
    /**
     * Cleared by updateList when a list result arrives.
     */
    public boolean isLoading;

    /**
     * initView sets this from the list size, but an index 12 event overwrites it with the event's
     * offset, so it can differ from uMessageList.size().
     */
    public int total = 0;

    /**
     * Null events and indexes of 0 or below are dropped. Indexes 8, 9 and 10 each only log a label
     * and hand the messages to updateList, and any other index is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMgrEventRecived(SearchResult brokeMsgObj) {
        if (brokeMsgObj == null || brokeMsgObj.index <= 0) {
            return;
        }
        switch (brokeMsgObj.index) {
            case 8:
                AppLog.logMessage("CHAT_MESSAGE_TYPE_LOAD_DB_CHAT_SEND_LIST");
                updateList(brokeMsgObj.messages);
                break;
            case 9:
                AppLog.logMessage("CHAT_MESSAGE_TYPE_LOAD_DB_CHAT_RECIVE_LIST");
                updateList(brokeMsgObj.messages);
                break;
            case 10:
                AppLog.logMessage("CHAT_MESSAGE_TYPE_LOAD_DB_CHAT_ALL_LIST");
                updateList(brokeMsgObj.messages);
                break;
            case 12:
                // For example, an offset of 25 sets total to 25 and the label to "/25" without
                // touching the list.
                total = brokeMsgObj.offset;
                tvTotal.setText("/" + brokeMsgObj.offset);
                break;
        }

    }

    /**
     * Sends the two navigation strings to onNext or onPrev. Any other text, null or empty, does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFragmentEventRecived(SingleTextModel singleTextModel) {
        if (singleTextModel == null || StringUtils.isEmpty(singleTextModel.text)) return;
        switch (singleTextModel.text) {
            case "EVENT_TYPE_SHOW_CHAT_NEXT":
                onNext();
                break;
            case "EVENT_TYPE_SHOW_CHAT_PREV":
                onPrev();
                break;
        }
    }

    /**
     * do nothing
     */
    public void onPrev() {

    }

    public void onNext() {

    }


    /**
     * Finds the first cached message whose equal() matches the event's extra, marks it read and
     * stops, so later duplicates keep their state. The extra is cast to Message2, so any other
     * type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBasePlayActivityEventRecived(TextObjectModel textObjectModel) {
        if (textObjectModel == null || StringUtils.isEmpty(textObjectModel.text)) return;
        switch (textObjectModel.text) {
            case "EVENT_TYPE_REFRESH_DATA_LIST_MARK_READED":
                Message2 uMessage = (Message2) textObjectModel.extra;
                for (int i = 0; i < uMessageList.size(); i++) {
                    if (uMessageList.get(i) != null && uMessageList.get(i).equal(uMessage)) {
                        uMessageList.get(i).setReaded(true);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Returning true makes onResume register and onPause unregister this activity with the default
     * EventBus.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * The base version takes no messages into uMessageList; it only ends the loading state.
     */
    public void updateList(List<Message2> obj) {
        isLoading = false;
    }


    /**
     * Posts a different string from the SHOW_CHAT_PREV one this class listens for, so the post
     * does not come back into onPrev here.
     */
    public void whenPrev() {
        SingleTextModel singleTextModel = new SingleTextModel("EVENT_TYPE_WHEN_CHAT_PREV");
        EventBus.getDefault().post(singleTextModel);
    }

    public void whenNext() {
        SingleTextModel singleTextModel = new SingleTextModel("EVENT_TYPE_WHEN_CHAT_NEXT");
        EventBus.getDefault().post(singleTextModel);
    }


    public int getListSize() {
        return !ListUtils.isEmpty(uMessageList) ? uMessageList.size() : 0;
    }


    private boolean isCurrAvailable() {
        return getCurrUMessageMedia() != null && !StringUtils.isEmpty(getCurrUMessageMedia().videoUrl);
    }


    /**
     * Takes the first entry of the current message's media array; an empty array throws
     * ArrayIndexOutOfBoundsException instead of returning null.
     */
    public Message2.MessageMedia getCurrUMessageMedia() {
        Message2 curr = getCurrUMessage();
        return curr != null ? curr.getMedias()[0] : null;
    }


    /**
     * Returns null for an empty list or when currPosition is at or past the end. Only the upper
     * bound is checked.
     */
    public Message2 getCurrUMessage() {
        if (!ListUtils.isEmpty(uMessageList)) {
            if (currPosition < uMessageList.size()) {
                return uMessageList.get(currPosition);
            }
        }
        return null;
    }


    /**
     * Counts from the cached list and ignores isAllList. With 5 messages and currPosition 0, the
     * counter shows 1 and "/5". With no messages, both counter views are hidden.
     */
    public void initView(boolean isAllList) {

        total = uMessageList.size();
        if (total <= 0) {
            tvTotal.setVisibility(View.GONE);
            tvCurrent.setVisibility(View.GONE);
        } else {
            tvTotal.setVisibility(View.VISIBLE);
            tvCurrent.setVisibility(View.VISIBLE);
            tvTotal.setText("/" + total);
            int num = currPosition + 1;
            tvCurrent.setNum(num);
        }

    }


    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Binding must come first because the lines below configure tvCurrent, a bound view.
        ButterKnife.bind(this);
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , DensityUtils.dp2px(30f));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        tvCurrent.setWay(2);
        tvCurrent.setTextView(textView);

        // getExtra must run before getData so that id and currPosition are set. If it calls
        // finish, onCreate still goes on to getData and initView.
        getExtra();
        getData(true);
        initView(true);
    }

    /**
     * Reloads and redraws without rereading the intent extras, so id and currPosition keep their
     * current values.
     */
    public void reCreate() {
        getData(true);
        initView(true);
    }

    public void getData(boolean isAllList) {
    }

    /**
     * The "id" extra is required, and a missing or empty id finishes the activity. "position" is
     * read as a String and parsed, so non-numeric text throws NumberFormatException.
     */
    @Override
    public void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("id")) {
            if (bundle.containsKey("position")) {
                currPosition = Integer.parseInt(bundle.getString("position"));
            }
            id = bundle.getString("id");
            if (StringUtils.isEmpty(id)) {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered check is needed because EventBus throws if the same subscriber is
        // registered twice.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_player;
    }
}
