/*
 * Looks up another user by a numeric ID entered on an on-screen keypad and opens that user's
 * profile when found. A NumAdapter grid writes digits into etSearch through a listener; etSearch
 * itself hides its cursor and is set non-clickable. Tapping the search row sends the ID to
 * VideoGameManager.requestUserInfo. The answer arrives as a ResultEvent on the main thread, and
 * either opens the profile and finishes this screen or shows rlNoData.
 */
package com.brarano.app.ui.videogame;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.widget.CustomGridLayoutManager;
import com.brarano.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSearchActivity extends BaseActivity {
    @BindView(R.id.ivIcon)
    ImageView ivIcon;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.tvSearch)
    TextView tvSearch;

    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;

    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;

    @BindView(R.id.scroll)
    RelativeLayout scroll;

    @BindView(R.id.rvNums)
    RecyclerView rvNums;

    private NumAdapter numberAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_search;
    }



    @Override
    protected boolean registerEventBus() {
        // Opts in to EventBus, which onVideoGameMgrEvent depends on.
        return true;
    }

    @OnClick(R.id.ibBack)
    void onIbBackClick() {
        finish();
    }

    @OnClick(R.id.rlSearch)
    void onRlSearchClick() {
        String search = etSearch.getText().toString();
        if (search != null && search.length() > 0) {
            if (!MeowApp.getInstance().isSelf(search)) {
                showProcessDialogNoMsg();
                VideoGameManager.getInstance().requestUserInfo(search);
            } else {
                ToastUtils.show(R.string.no_search_youself);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initKeypad();

        etSearch.setCursorVisible(false);
        etSearch.setClickable(false);
    }

    private void initKeypad() {
        numberAdapter = new NumAdapter(this);
        numberAdapter.setOnNumClickListener(new NumAdapter.OnNumClickListener() {
            @Override
            public void onNumClick(int num, boolean isDel) {
                String value = etSearch.getText().toString();
                if (isDel) {
                    if (value != null) {
                        int length = value.length();
                        if (length == 1) {
                            value = "";
                        } else if (length > 1) {
                            value = value.substring(0, length - 1);
                        }
                    }
                } else {
                    if (value == null) {
                        value = "";
                    }
                    value = value + num;
                }
                if (value == null) {
                    value = "";
                }
                etSearch.setText(value);
            }
        });
        // Three columns give four rows for the twelve keypad cells.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 3);
        rvNums.setLayoutManager(layoutManager);
        rvNums.setAdapter(numberAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent event) {
        AppLog.logMessage("onVideoGameMgrEvent");
        if (event == null || event.getEventType() < 0) {
            return;
        }
        switch (event.getEventType()) {
            case 130:
                dismissProcessDialog();
                if (event.getPayload() != null) {
                    AnchorProfile userProfile = (AnchorProfile) event.getPayload();
                    if (userProfile != null) {
                        rlNoData.setVisibility(View.INVISIBLE);
                        PageRouter.openUserProfile(userProfile.getUId());
                        finish();
                    } else {
                        rlNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlNoData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Supplies twelve fixed cells in order 1 to 9, -1, 0 and 10. In a three-column grid the last
     * row is a blank cell, 0 and delete; -1 marks the blank cell and 10 the delete key.
     */
    public static class NumAdapter extends RecyclerView.Adapter {

        public interface OnNumClickListener {
            void onNumClick(int num, boolean isDel);
        }

        private class NumViewHolder extends RecyclerView.ViewHolder {
            private View rootView;
            private TextView numTextView;
            private ImageView iconView;

            public NumViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                numTextView = (TextView) itemView.findViewById(R.id.tvNum);
                iconView = (ImageView) itemView.findViewById(R.id.ivIcon);
            }
        }

        private class NumItem {
            private int num;

            public NumItem(int num) {
                this.num = num;
            }

            public int getNum() {
                return num;
            }
        }

        private LayoutInflater inflater;
        private List<NumItem> numbers;
        private OnNumClickListener listener;

        public NumAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            numbers = new ArrayList<NumItem>();
            // Adds 1 to 9; the bound stops before 10 because 10 is used as the delete marker.
            for (int i = 1; i < 10; i++) {
                numbers.add(new NumItem(i));
            }
            // empty cell, zero and the delete key
            numbers.add(new NumItem(-1));
            numbers.add(new NumItem(0));
            numbers.add(new NumItem(10));
        }

        public void setOnNumClickListener(OnNumClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_num, parent, false);
            return new NumViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Cell 10 shows the clean icon instead of text, and cell -1 hides both views so it has
            // nothing to tap. Click listeners are set on both views on every bind and capture this
            // position's num, so recycled holders report the right value. isDel is true only for
            // 10.
            if (holder == null) {
                return;
            }
            final NumViewHolder viewHolder2 = (NumViewHolder) holder;
            final int num = numbers.get(position).getNum();
            if (num != -1) {
                if (num != 10) {
                    viewHolder2.numTextView.setVisibility(View.VISIBLE);
                    viewHolder2.iconView.setVisibility(View.GONE);
                    viewHolder2.numTextView.setText("" + num);
                } else {
                    viewHolder2.numTextView.setVisibility(View.GONE);
                    viewHolder2.iconView.setVisibility(View.VISIBLE);
                    viewHolder2.iconView.setImageResource(R.drawable.search_icon_clean);
                }
            } else {
                viewHolder2.numTextView.setVisibility(View.GONE);
                viewHolder2.iconView.setVisibility(View.GONE);
            }
            viewHolder2.numTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        boolean isDel = num == 10;
                        listener.onNumClick(num, isDel);
                    }
                }
            });

            viewHolder2.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        boolean isDel = num == 10;
                        listener.onNumClick(num, isDel);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return numbers.size();
        }
    }
}
