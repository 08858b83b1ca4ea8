/*
 * Lets the user pick one of up to six report reasons and send a report against the user named in
 * the intent. The reason list comes from VideoGameManager.getGiftList(). If it is not yet loaded,
 * onCreate requests it, and onVideoGameMgrEvent fills the rows when it arrives. selectedIndex
 * holds the chosen row, starting at the first, and updateCheckboxes shows only that row's tick.
 * The report button sends the item at selectedIndex together with the from, type and content
 * extras, then closes the screen.
 */
package com.brarano.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.logic.request2.ReasonApi;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.iv_title)
    TextView titleText;
    @BindView(R.id.btn_right_text)
    TextView rightTextButton;
    @BindView(R.id.ll_report_vew1)
    RelativeLayout llReportVew1;
    @BindView(R.id.tv_name_1)
    TextView tvName1;
    @BindView(R.id.checkbox_1)
    ImageView checkbox1;
    @BindView(R.id.ll_report_vew2)
    RelativeLayout llReportVew2;
    @BindView(R.id.tv_name_2)
    TextView tvName2;
    @BindView(R.id.checkbox_2)
    ImageView checkbox2;
    @BindView(R.id.ll_report_vew3)
    RelativeLayout llReportVew3;
    @BindView(R.id.tv_name_3)
    TextView tvName3;
    @BindView(R.id.checkbox_3)
    ImageView checkbox3;
    @BindView(R.id.ll_report_vew4)
    RelativeLayout llReportVew4;
    @BindView(R.id.tv_name_4)
    TextView tvName4;
    @BindView(R.id.checkbox_4)
    ImageView checkbox4;
    @BindView(R.id.ll_report_vew5)
    RelativeLayout llReportVew5;
    @BindView(R.id.tv_name_5)
    TextView tvName5;
    @BindView(R.id.checkbox_5)
    ImageView checkbox5;
    @BindView(R.id.ll_report_vew6)
    RelativeLayout llReportVew6;
    @BindView(R.id.tv_name_6)
    TextView tvName6;
    @BindView(R.id.checkbox_6)
    ImageView checkbox6;
    @BindView(R.id.layoutReport)
    RelativeLayout layoutReport;

    /**
     * Index into both the six rows and the reason array. Starting at 0 means the first reason is
     * preselected.
     */
    private int selectedIndex = 0;
    /**
     * Replaced by the "user_id" extra; without that extra the screen finishes.
     */
    private String userId = "0";
    private String reportFrom;
    private String reportType;
    private String reportContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightTextButton.setVisibility(View.GONE);
        titleText.setText(getString(R.string.report));
        Bundle bd = getIntent().getExtras();
        // A user_id is required, so missing extras or a missing key close the screen at once. The
        // other three extras may be null and are passed on as they are.
        if (bd != null) {
            if (bd.containsKey("user_id")) {
                userId = bd.getString("user_id");
                reportFrom = bd.getString("from");
                reportType = bd.getString("type");
                reportContent = bd.getString("content");
                // If the list is already cached, the rows are filled now; otherwise they wait for
                // event 126.
                if (VideoGameManager.getInstance().getGiftList() == null) {
                    VideoGameManager.getInstance().requestGiftList();
                } else {
                    loadReasons();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Rows beyond the item count are hidden: 4 items show rows 1 to 4 and hide rows 5 and 6, and
     * items past the sixth are not shown. If the list is null, the rows keep their state, but the
     * ticks are still refreshed.
     */
    private void loadReasons() {
        ReasonApi.ReasonItem[] items = VideoGameManager.getInstance().getGiftList();
        View views[] = new View[]{llReportVew1, llReportVew2, llReportVew3, llReportVew4, llReportVew5, llReportVew6};
        View visibles[] = new View[]{tvName1, tvName2, tvName3, tvName4, tvName5, tvName6};
        if (items != null) {
            for (int i = 0; i < views.length; i++) {
                if (i < items.length) {
                    views[i].setVisibility(View.VISIBLE);
                    ((TextView) visibles[i]).setText(items[i].getReason());
                } else {
                    views[i].setVisibility(View.GONE);
                }
            }
        }
        updateCheckboxes();
    }

    /**
     * All ticks become INVISIBLE, which keeps their space in the rows, and then only the selected
     * one is shown. An index outside 0 to 5 leaves none visible.
     */
    private void updateCheckboxes() {
        checkbox1.setVisibility(View.INVISIBLE);
        checkbox2.setVisibility(View.INVISIBLE);
        checkbox3.setVisibility(View.INVISIBLE);
        checkbox4.setVisibility(View.INVISIBLE);
        checkbox5.setVisibility(View.INVISIBLE);
        checkbox6.setVisibility(View.INVISIBLE);
        if (selectedIndex == 0) {
            checkbox1.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 1) {
            checkbox2.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 2) {
            checkbox3.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 3) {
            checkbox4.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 4) {
            checkbox5.setVisibility(View.VISIBLE);
        } else if (selectedIndex == 5) {
            checkbox6.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_back, R.id.ll_report_vew1, R.id.ll_report_vew2, R.id.ll_report_vew3, R.id.ll_report_vew4, R.id.ll_report_vew5, R.id.ll_report_vew6, R.id.layoutReport})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.ll_report_vew1:
                selectedIndex = 0;
                updateCheckboxes();
                break;
            case R.id.ll_report_vew2:
                selectedIndex = 1;
                updateCheckboxes();
                break;
            case R.id.ll_report_vew3:
                selectedIndex = 2;
                updateCheckboxes();
                break;
            case R.id.ll_report_vew4:
                selectedIndex = 3;
                updateCheckboxes();
                break;
            case R.id.ll_report_vew5:
                selectedIndex = 4;
                updateCheckboxes();
                break;
            case R.id.ll_report_vew6:
                selectedIndex = 5;
                updateCheckboxes();
                break;
            case R.id.layoutReport:
                ReasonApi.ReasonItem[] items = VideoGameManager.getInstance().getGiftList();
                // The index is checked against the array, so a row with no item behind it sends
                // nothing. The reason id is converted to a String before the call.
                if (items != null && items.length > selectedIndex && selectedIndex >= 0) {
                    String reasonId = items[selectedIndex].getId() + "";
                    VideoGameManager.getInstance().reportUser(userId, reasonId, reportFrom, reportType, reportContent);
                    // The success toast appears as soon as the request is issued, without waiting
                    // for a reply.
                    ToastUtils.show(getResources().getString(R.string.report_success));
                }
                // The screen finishes whether or not a report was sent.
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * MAIN delivery lets loadReasons update the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent ev) {
        // Null events and negative types are ignored.
        if (ev == null || ev.getEventType() < 0) {
            return;
        }
        // 126 with status 0: the reason list has arrived
        if (ev.getEventType() == 126 && ev.getResult() == 0) {
            loadReasons();
        }
    }
}
