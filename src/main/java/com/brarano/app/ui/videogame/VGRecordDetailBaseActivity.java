/*
 * Base screen for the detail page of one record. Subclasses supply the header icon and text, how a
 * record is looked up by id, and how its type is labelled, and this class fills in the shared
 * fields. The record id comes from the "history_id" extra. onCreate sets the title, hides both
 * right-side controls, and then calls setupHeader and showRecord in that order. Subclasses call
 * showRecord again when their data arrives, since it looks the record up afresh and rewrites the
 * fields.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.model.ItemInfo;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.DateUtils;

public abstract class VGRecordDetailBaseActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.ivRecord)
    ImageView ivRecord;
    @BindView(R.id.tvRecordDesc)
    TextView tvRecordDesc;
    @BindView(R.id.tvDiamond)
    TextView tvDiamond;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.btnRight)
    ImageButton btnRight;

    /**
     * Id of the record to show, taken from the "history_id" extra and passed to findRecord.
     */
    String historyId;

    @OnClick(R.id.btnBack)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btnRight)
    public void btnRightOnClick() {
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        // Without the id key there is no record to look up, so the screen closes.
        if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("history_id")) {
            finish();
            return;
        }
        historyId = getIntent().getExtras().getString("history_id");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.detail);
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        setupHeader();
        showRecord();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    protected abstract void setupHeader();

    protected abstract ItemInfo findRecord(String id);

    protected abstract String getRecordType(ItemInfo itemInfo);

    /**
     * If the record is not available yet, findRecord returns null and the fields keep their
     * current text. The subclasses shown call this again when their loader reports a matching
     * event.
     */
    protected void showRecord() {
        ItemInfo record = findRecord(historyId);
        if (record == null) return;
        // startTime is shown as month-day and 24-hour time with seconds, with no year.
        tvDate.setText(DateUtils.format(record.startTime, "MM-dd HH:mm:ss"));
        tvNum.setText(record.offset);
        tvType.setText(getRecordType(record));
        tvDiamond.setText(record.balance);
        tvRemark.setText(record.remarks);
    }
}
