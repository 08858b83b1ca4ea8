/*
 * Shows the daily earnings screen. It has a summary of counts and diamond totals read from the
 * CallRecordManager singleton, and a paged history list for the selected one of four tabs. Each
 * tab index 0 to 3 maps to a category key (2, 2000, 2001 or 2002), and that key goes to every
 * manager call for records, refresh, load-more and has-more checks. So selectedTab is the state
 * shared by click handling, refresh callbacks and list binding. Refresh and load-more gestures ask
 * the manager for data, and main-thread EventBus events then redraw the summary or end the
 * indicators and rebind the list. Scrolling the page fades in the top view.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.util.AmountFormatter;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.logic.videogame.CallRecordManager;
import com.brarano.app.logic.videogame.model.CallRecord;
import com.brarano.app.logic.videogame.model.DailyEarnSummary;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.DailyHistroyAdpater;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DailyEarnActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener, OnRefreshLoadMoreListener {

    @BindView(R.id.tvAnswerRate)
    TextView tvAnswerRate;
    @BindView(R.id.tvAsRate)
    TextView tvAsRate;
    @BindView(R.id.tvTopGiftNum)
    TextView tvTopGiftNum;
    @BindView(R.id.tvICCallNum)
    TextView tvICCallNum;

    @BindView(R.id.tvDailyMiss)
    TextView tvDailyMiss;
    @BindView(R.id.tvEc)
    TextView tvEc;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;

    @BindView(R.id.tvAcNum)
    TextView tvAcNum;
    @BindView(R.id.tvAcDiamond)
    TextView tvAcDiamond;
    @BindView(R.id.tvMsNum)
    TextView tvMsNum;
    @BindView(R.id.tvMsDiamond)
    TextView tvMsDiamond;
    @BindView(R.id.tvGfNum)
    TextView tvGfNum;
    @BindView(R.id.tvGfDiamond)
    TextView tvGfDiamond;
    @BindView(R.id.tvPvNum)
    TextView tvPvNum;
    @BindView(R.id.tvPvDiamond)
    TextView tvPvDiamond;
    @BindView(R.id.tvMatchNum)
    TextView tvMatchNum;
    @BindView(R.id.tvMatchDiamond)
    TextView tvMatchDiamond;

    @BindView(R.id.tvAnswerNum)
    TextView tvAnswerNum;
    @BindView(R.id.tvMatch)
    TextView tvMatch;
    @BindView(R.id.tvAnswerDiamond)
    TextView tvAnswerDiamond;
    @BindView(R.id.vAnswerLine)
    View vAnswerLine;

    @BindView(R.id.tvGiftNum)
    TextView tvGiftNum;
    @BindView(R.id.tvPrivate)
    TextView tvPrivate;
    @BindView(R.id.tvGiftDiamond)
    TextView tvGiftDiamond;
    @BindView(R.id.vGiftLine)
    View vGiftLine;

    @BindView(R.id.tvGift)
    TextView tvGift;
    @BindView(R.id.vPrivateLine)
    View vPrivateLine;

    @BindView(R.id.vMatchLine)
    View vMatchLine;

    @BindView(R.id.nesView)
    NestedScrollView nesView;
    @BindView(R.id.vTop)
    View vTop;
    @BindView(R.id.llTabs)
    LinearLayout llTabs;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivTips)
    ImageView ivTips;

    @BindView(R.id.rlAnswer)
    RelativeLayout rlAnswer;
    @BindView(R.id.rlGift)
    RelativeLayout rlGift;
    @BindView(R.id.rlPrivate)
    RelativeLayout rlPrivate;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initViews, so it is still null during the first selectTab call from onCreate;
     * refreshHistoryList checks for that.
     */
    DailyHistroyAdpater historyAdapter;

    /**
     * One handler serves every clickable view. The four tab rows switch tabs and rebind the list
     * at once from whatever the manager already holds. The missed-call row opens call history with
     * argument 1 and does not change the tab.
     */
    @OnClick(value = {R.id.ivBack, R.id.rlAnswer, R.id.rlGift, R.id.rlPrivate, R.id.ivTips, R.id.rlMatch, R.id.rlMissedCall})
    void onClickBack(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                DailyEarnActivity.this.finish();
                break;
            case R.id.ivTips: {
                // The callback body is empty, so whatever result the hint dialog reports is
                // discarded.
                DialogFactory.showCancelableHintDialog(DailyEarnActivity.this, CallRecordManager.getInstance().getTipsContent(), false, new DialogCallback() {
                    @Override
                    public void onResult(int id, DialogCallback.DialogItem item) {

                    }
                });
            }
            break;
            case R.id.rlAnswer:
                selectTab(0);
                refreshHistoryList();
                break;
            case R.id.rlGift:
                selectTab(1);
                refreshHistoryList();
                break;
            case R.id.rlPrivate:
                selectTab(2);
                refreshHistoryList();
                break;
            case R.id.rlMatch:
                selectTab(3);
                refreshHistoryList();
                break;
            case R.id.rlMissedCall:
                PageRouter.openCallHistory(1);
                break;
            default:
                break;
        }
    }

    /**
     * -1 means no tab yet. No switch case matches it, so getCurrentList returns null and
     * hasMoreData returns false until selectTab(0) runs in onCreate.
     */
    private int selectedTab = -1;

    /**
     * Only a change of tab resets the refresh layout: it ends any running refresh or load-more,
     * sets the no-more flag from the new tab's category, and starts a refresh when the manager has
     * no list for that category yet. The highlight colors are applied on every call, including a
     * repeat click on the current tab.
     */
    private void selectTab(int i) {
        if (selectedTab != i) {
            selectedTab = i;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(!hasMoreData());
                if (getCurrentList() == null) {
                    refreshLayout.autoRefresh();
                }
            }
        }
        // select and numSelect resolve to the same color resource. The private and match rows have
        // only a label and an underline to recolor, unlike the answer and gift rows.
        int select = getResources().getColor(R.color.font_color_3);
        int normal = getResources().getColor(R.color.font_color_4);
        int numSelect = getResources().getColor(R.color.font_color_3);
        int lineSect = getResources().getColor(R.color.bg_color_1);
        int lineNar = getResources().getColor(R.color.bg_color_2);
        switch (selectedTab) {
            case 0:
                tvAnswer.setTextColor(select);
                tvAnswerNum.setTextColor(select);
                tvAnswerDiamond.setTextColor(numSelect);
                vAnswerLine.setBackgroundColor(lineSect);

                tvGift.setTextColor(normal);
                tvGiftNum.setTextColor(normal);
                tvGiftDiamond.setTextColor(normal);
                vGiftLine.setBackgroundColor(lineNar);

                tvPrivate.setTextColor(normal);
                vPrivateLine.setBackgroundColor(lineNar);

                tvMatch.setTextColor(normal);
                vMatchLine.setBackgroundColor(lineNar);
                break;
            case 1:
                tvAnswer.setTextColor(normal);
                tvAnswerNum.setTextColor(normal);
                tvAnswerDiamond.setTextColor(normal);
                vAnswerLine.setBackgroundColor(lineNar);

                tvGift.setTextColor(select);
                tvGiftNum.setTextColor(select);
                tvGiftDiamond.setTextColor(numSelect);
                vGiftLine.setBackgroundColor(lineSect);

                tvPrivate.setTextColor(normal);
                vPrivateLine.setBackgroundColor(lineNar);

                tvMatch.setTextColor(normal);
                vMatchLine.setBackgroundColor(lineNar);
                break;
            case 2:
                tvAnswer.setTextColor(normal);
                tvAnswerNum.setTextColor(normal);
                tvAnswerDiamond.setTextColor(normal);
                vAnswerLine.setBackgroundColor(lineNar);

                tvGift.setTextColor(normal);
                tvGiftNum.setTextColor(normal);
                tvGiftDiamond.setTextColor(normal);
                vGiftLine.setBackgroundColor(lineNar);

                tvPrivate.setTextColor(select);
                vPrivateLine.setBackgroundColor(lineSect);

                tvMatch.setTextColor(normal);
                vMatchLine.setBackgroundColor(lineNar);
                break;
            case 3:
                tvAnswer.setTextColor(normal);
                tvAnswerNum.setTextColor(normal);
                tvAnswerDiamond.setTextColor(normal);
                vAnswerLine.setBackgroundColor(lineNar);

                tvGift.setTextColor(normal);
                tvGiftNum.setTextColor(normal);
                tvGiftDiamond.setTextColor(normal);
                vGiftLine.setBackgroundColor(lineNar);

                tvPrivate.setTextColor(normal);
                vPrivateLine.setBackgroundColor(lineNar);

                tvMatch.setTextColor(select);
                vMatchLine.setBackgroundColor(lineSect);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_earn;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // selectTab(0) runs before initViews, so only the refresh layout state and the highlight
        // are set here. requestSummary is followed at once by refreshSummary, which shows the
        // summary the manager already holds, or zeros if it has none. The view is redrawn again
        // when event type 172 arrives.
        selectTab(0);
        CallRecordManager.getInstance().requestSummary();
        refreshSummary();
        initViews();
    }

    private void initViews() {
        // The refresh listener is registered before autoRefresh, so the refresh started here
        // reaches onRefresh for the selected tab. The later setNoMoreData(false) re-enables
        // load-more, whatever value selectTab set.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        historyAdapter = new DailyHistroyAdpater();
        recyclerView.setAdapter(historyAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
        refreshLayout.setRefreshHeader(new MaterialHeader(DailyEarnActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(DailyEarnActivity.this));
        refreshLayout.setNoMoreData(false);
        nesView.setOnScrollChangeListener(this);
    }

    /**
     * Delivered on the main thread through ThreadMode.MAIN, so views are touched directly. Type
     * 172 only redraws the summary. Type 82 ends both indicators, recomputes the no-more flag for
     * the current tab and rebinds the list. A null event and any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryEvent(CallRecordManager.HistoryMgrEvent event) {
        if (event != null) {
            switch (event.getEventType()) {
                case 172:
                    refreshSummary();
                    break;
                case 82:
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.setNoMoreData(!hasMoreData());
                    }
                    refreshHistoryList();
                    break;
            }
        }
    }

    /**
     * Returns false when no tab is selected; otherwise it asks the manager with the current tab's
     * category key.
     */
    private boolean hasMoreData() {
        boolean hasMore = false;
        switch (selectedTab) {
            case 0:
                hasMore = CallRecordManager.getInstance().hasMore(2);
                break;
            case 1:
                hasMore = CallRecordManager.getInstance().hasMore(2000);
                break;
            case 2:
                hasMore = CallRecordManager.getInstance().hasMore(2001);
                break;
            case 3:
                hasMore = CallRecordManager.getInstance().hasMore(2002);
                break;
        }
        return hasMore;
    }


    private String formatAmount(int amount) {
        return AmountFormatter.format(amount);
    }

    /**
     * Every figure defaults to 0, so a null summary still renders zeros. The combined total
     * ecDiamond sums the gift, answer, private and match diamonds but leaves out missed diamonds.
     * For example, gift 10, answer 20, private 5 and match 0 give 35, shown raw in tvNum and as "=
     * " plus the formatted amount in tvEc.
     */
    private void refreshSummary() {
        int answerRate = 0;
        int msNum = 0;
        int msDiamond = 0;
        int acNum = 0;
        int acDiamond = 0;
        int gfNum = 0;
        int gfDiamond = 0;
        int pvNum = 0;
        int pvDiamond = 0;
        int matchNum = 0;
        int matchDiamond = 0;
        int ecDiamond = 0;
        DailyEarnSummary summary = CallRecordManager.getInstance().getSummary();
        if (summary != null) {
            msNum = summary.getMissedCount();
            msDiamond = summary.getMissedDiamond();
            acNum = summary.getAnswerCount();
            acDiamond = summary.getAnswerDiamond();
            gfNum = summary.getGiftCount();
            gfDiamond = summary.getGiftDiamond();
            pvNum = summary.getPrivateCount();
            pvDiamond = summary.getPrivateDiamond();
            matchNum = summary.getMatchCount();
            matchDiamond = summary.getMatchDiamond();
            ecDiamond = gfDiamond + acDiamond + pvDiamond + matchDiamond;
            answerRate = summary.getAnswerRate();
        }

        // The rate is shown twice, once bare and once with a percent sign.
        tvAnswerRate.setText(answerRate + "");
        tvAsRate.setText(answerRate  + "%");
        tvTopGiftNum.setText(gfNum + "");
        tvICCallNum.setText(0 + "");

        tvAcNum.setText(acNum + "");
        tvAcDiamond.setText(acDiamond + "");
        tvMsNum.setText(msNum + "");
        tvMsDiamond.setText(msDiamond + "");
        tvGfNum.setText(gfNum + "");
        tvGfDiamond.setText(gfDiamond + "");
        tvPvNum.setText(pvNum + "");
        tvPvDiamond.setText(pvDiamond + "");
        tvMatchNum.setText(matchNum + "");
        tvMatchDiamond.setText(matchDiamond + "");

        tvNum.setText(ecDiamond + "");
        tvEc.setText("= " + formatAmount(ecDiamond));
        // The missed-call description string takes three arguments in order: the missed count, the
        // missed diamonds and the formatted missed amount.
        String description = ResourceUtils.getString(R.string.dl_missed_desc, (msNum + ""), (msDiamond + ""), (formatAmount(msDiamond)));
        tvDailyMiss.setText(description);
        tvAnswerNum.setText(acNum + "");
        tvAnswerDiamond.setText(acDiamond + " = " + formatAmount(acDiamond));
        tvGiftNum.setText(gfNum + "");
        tvGiftDiamond.setText(gfDiamond + " = " + formatAmount(gfDiamond));
    }

    /**
     * Gift mode is turned on only for tab 1. The list passed to the adapter can be null when the
     * manager holds nothing for the current category.
     */
    private void refreshHistoryList() {
        if (historyAdapter != null) {
            historyAdapter.setGiftMode(selectedTab == 1);
            historyAdapter.setData(getCurrentList());
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only asks the manager to reload the current tab's category and draws nothing itself. The
     * spinner is ended by onHistoryEvent type 82 or by a tab switch. With no tab selected, no
     * request is made.
     */
    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        switch (selectedTab) {
            case 0:
                CallRecordManager.getInstance().refreshRecords(2);
                break;
            case 1:
                CallRecordManager.getInstance().refreshRecords(2000);
                break;
            case 2:
                CallRecordManager.getInstance().refreshRecords(2001);
                break;
            case 3:
                CallRecordManager.getInstance().refreshRecords(2002);
                break;
        }
    }

    /**
     * Same tab-to-key mapping as onRefresh. The load-more indicator is ended in the same places as
     * the refresh spinner.
     */
    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        switch (selectedTab) {
            case 0:
                CallRecordManager.getInstance().loadMoreRecords(2);
                break;
            case 1:
                CallRecordManager.getInstance().loadMoreRecords(2000);
                break;
            case 2:
                CallRecordManager.getInstance().loadMoreRecords(2001);
                break;
            case 3:
                CallRecordManager.getInstance().loadMoreRecords(2002);
                break;
        }
    }


    //获取当前选项
    public List<CallRecord> getCurrentList() {
        // Returns null for selectedTab -1 or whenever the manager has no list for the key.
        // selectTab uses the null case to decide whether to start an automatic refresh.
        List<CallRecord> list = null;
        switch (selectedTab) {
            case 0:
                list = CallRecordManager.getInstance().getRecords(2);
                break;
            case 1:
                list = CallRecordManager.getInstance().getRecords(2000);
                break;
            case 2:
                list = CallRecordManager.getInstance().getRecords(2001);
                break;
            case 3:
                list = CallRecordManager.getInstance().getRecords(2002);
                break;
        }
        return list;
    }


    /**
     * Only the new vertical offset i1 is used. It is divided by 125dp converted to pixels and
     * clamped to 0..1, so the top view is invisible at the top of the page and fully opaque once
     * scrolled about 125dp or more.
     */
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
        float alpha = i1 / DensityUtils.dp2px(125.0F);
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }
        vTop.setAlpha(alpha);
    }

}
