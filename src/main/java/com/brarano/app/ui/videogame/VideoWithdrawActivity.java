/*
 * Runs the withdrawal screen, a two-page ViewPager with a records list and a cash form, fed by
 * VideoGameManager and GameRecordManager through EventBus events. Pressing OK checks the amount
 * against a 6000-diamond floor and, when AppUtils.isSupported is true, an email-formatted account,
 * then offers a share dialog. Only a share result of 0 arriving in onShareStartEvent goes on to
 * submitWithdraw, which sends an email or PayPal withdrawal depending on the checked radio button.
 * Manager events redraw balance, level and record views through refreshViews, which rereads the
 * active profile each time it runs.
 */
package com.brarano.app.ui.videogame;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.request.api.AccountInfoApi;
import com.brarano.app.logic.request2.LevelInfoApi;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.share.ShareTypes;
import com.brarano.app.logic.videogame.GameRecordManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.RecordAdapter;
import com.brarano.app.ui.adapter.VideoUserProfileLevelAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.AmountFormatter;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The BindView fields must already be bound when super.onCreate returns, since onCreate uses them
 * right away; views on the hand-inflated pages have no BindView and are looked up with
 * findViewById on each page's root instead.
 */
public class VideoWithdrawActivity extends BaseActivity {

    // views
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_right)
    ImageButton btnRight;
    @BindView(R.id.title)
    View title;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;

    /**
     * Lives inside the inflated task page rather than the activity layout, which is why it is
     * assigned by hand.
     */
    RecyclerView taskRecycler;
    RecordAdapter recordAdapter;

    // Level views
    TextView levelValue;
    TextView currentLevelDesc;
    TextView perGameValue;
    RecyclerView levelRecycler;
    VideoUserProfileLevelAdapter levelAdapter;

    // Cash pay views
    EditText amountInput;
    Button okButton;
    TextView introText;
    RadioGroup paymentGroup;
    RelativeLayout emailLayout;
    EditText emailInput;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvEc)
    TextView tvEc;


    /**
     * May be null. onCreate asks the manager to load the profile in that case, and handlers reread
     * it from VideoGameManager before use; the level adapter gets the value as it stood during
     * onCreate.
     */
    AnchorProfile gameInfo;


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LayoutInflater inflater;
    /**
     * Inflated with a null parent, so each page is attached to a container only when the pager
     * adapter adds it.
     */
    private View taskView, cashView, levelView;
    /**
     * Kept in parallel: the title at index i names the page at index i, and both lists need the
     * same length because getCount counts views while getPageTitle indexes titles.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();


    /**
     * Pages over a fixed list of prebuilt views. Each view is its own key object, attached on
     * instantiate and detached on destroy but never rebuilt, so text typed into the cash form is
     * kept when the user switches tabs.
     */
    class VideoPagerAdapter extends PagerAdapter {
        private List<View> pages;

        public VideoPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Holds because instantiateItem returns the very view it added.
            return view == object;
        }
    }


    /**
     * Set only from the payload of event type 111; until then refreshViews leaves the level
     * description as it is.
     */
    LevelInfoApi.LevelInfo levelInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restyles the shared title bar for this screen: blank title, no divider, and a help icon
        // in place of the right-hand text.
        btnBack.setImageResource(R.drawable.lv_nav_back_white);
        tvTitle.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
        tvTitle.setText("");
        titleLine.setVisibility(View.GONE);
        title.setBackgroundResource(R.color.bg_color_1);
        tvRight.setVisibility(View.GONE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.apply_icon_help);

        gameInfo = VideoGameManager.getInstance().getActiveProfile();

        // -------------------------------------------------------------------
        viewPager = (ViewPager) findViewById(R.id.vp_view);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        inflater = LayoutInflater.from(this);

        // -------------------------------------------------------------------
        taskView = inflater.inflate(R.layout.activity_withdraw_task, null);
        taskRecycler = (RecyclerView) taskView.findViewById(R.id.recyclerView);

        // -------------------------------------------------------------------
        levelView = inflater.inflate(R.layout.activity_withdraw_level, null);
        levelRecycler = (RecyclerView) levelView.findViewById(R.id.recyclerView);
        perGameValue = (TextView) levelView.findViewById(R.id.tvPerGameValue);
        currentLevelDesc = (TextView) levelView.findViewById(R.id.tvCurrentLevelDesc);
        levelValue = (TextView) levelView.findViewById(R.id.tvLevelValue);

        // Tapping this row rereads the active profile and opens the price dialog for it; with no
        // profile loaded the tap does nothing.
        RelativeLayout juge_rule = (RelativeLayout) levelView.findViewById(R.id.GameValue);
        juge_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameInfo = VideoGameManager.getInstance().getActiveProfile();
                if (gameInfo == null) {
                    return;
                }
                DialogFactory.showPriceDialog(VideoWithdrawActivity.this, gameInfo, new DialogCallback() {

                    @Override
                    public void onSelect(int which, DialogItem item) {
                    }
                });
            }
        });

        // -------------------------------------------------------------------
        cashView = inflater.inflate(R.layout.activity_withdraw_cash, null);
        amountInput = (EditText) cashView.findViewById(R.id.et);
        emailLayout = (RelativeLayout) cashView.findViewById(R.id.rlEmail);
        emailInput = (EditText) cashView.findViewById(R.id.etEmail);
        paymentGroup = (RadioGroup) cashView.findViewById(R.id.rgPe);
        introText = (TextView) cashView.findViewById(R.id.tvEcDesc);

        // Both inputs rerun refreshButtonState on every edit, so OK tracks whether its required
        // fields hold text.
        amountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        emailInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The result is captured once into a final field so the click handler below uses the same
        // answer. When it is false the email row is hidden, and refreshButtonState needs no email
        // text.
        final boolean supported = AppUtils.isSupported();
        if (supported) {
            emailLayout.setVisibility(View.VISIBLE);
            paymentGroup
                    .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                        }
                    });

            introText.setText(R.string.withdraw_intro_en);
        } else {
            emailLayout.setVisibility(View.GONE);
            introText.setText(R.string.withdraw_intro_ch);
        }

        cashView.findViewById(R.id.rl_diamond_detail_list).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageRouter.openDiamondTransaction();
            }
        });

        // refreshButtonState reads okButton, so this lookup must come before its first call here
        // and before any setText on the inputs below, because each setText fires the watchers.
        okButton = (Button) cashView.findViewById(R.id.buttonOK);
        refreshButtonState();
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Integer.parseInt throws on text that is not a whole number or that is beyond int
                // range; such text is answered with the amount hint.
                if (StringUtils.isEmpty(amountInput.getText()
                        .toString())) {
                    return;
                }

                final int diamond;
                try {
                    diamond = Integer.parseInt(amountInput.getText()
                            .toString());
                } catch (NumberFormatException e) {
                    ToastUtils.show(getAmountHint());
                    return;
                }
                // Example: 5999 fails the 6000 floor and shows the hint; 6000 passes.
                if (!isAmountEnough(diamond)) {
                    ToastUtils.show(getAmountHint());
                    return;
                }

                // The account is checked only when the email row is shown; otherwise the email
                // text is not read here.
                if (supported) {
                    String account = emailInput.getText()
                            .toString();
                    if (StringUtils.isEmpty(account) || !StringUtils.isEmailValid(account)) {
                        ToastUtils.show(R.string.exchange_account_error);
                        return;
                    }
                }

                // Nothing is sent yet. The dialog callback only starts a share, and the withdrawal
                // itself is submitted from onShareStartEvent.
                DialogFactory.showHintDialogWithIcon(VideoWithdrawActivity.this,
                        getResources().getString(R.string.share_and_withdraw), R.drawable.pop_img_hb,
                        getResources().getString(R.string.share), new DialogCallback() {
                            @Override
                            public void onSelect(int which, DialogItem item) {
                                try {
                                    // The callback ignores which item was chosen. The balance is
                                    // checked against the profile read at this moment; asking for
                                    // 8000 while holding 7000 stops with diamond_overflow.
                                    gameInfo = VideoGameManager.getInstance().getActiveProfile();
                                    if (gameInfo == null) {
                                        return;
                                    }

                                    int ownDiamond = gameInfo.getDiamond();
                                    if (diamond > ownDiamond) {
                                        ToastUtils.show(R.string.diamond_overflow);

                                        return;
                                    }

                                    // An exception anywhere in this block, including a failed cast
                                    // of the drawable, is caught and ends the callback without a
                                    // message.
                                    BitmapDrawable bitmapDrawable = (BitmapDrawable) ResourceUtils.getDrawable(R.drawable.with_share);
                                    // onShareStartEvent, which handles ShareResultEvent, is where
                                    // a successful share leads on to submitWithdraw.
                                    ShareManager.getInstance().shareImage(VideoWithdrawActivity.this, bitmapDrawable.getBitmap(), "", "", true, R.drawable.with_share);
                                } catch (Exception e) {

                                }

                            }
                        });

            }
        });

        // Only the task and cash pages go into the pager, in that order, so position 0 is records
        // and position 1 is the withdraw form; the titles follow the same order.
        tabViews.add(taskView);
        tabViews.add(cashView);

        tabTitles.add(getResources().getString(R.string.records));
        tabTitles.add(getResources().getString(R.string.dialog_withdraw));

        VideoPagerAdapter videoPagerAdapter = new VideoPagerAdapter(tabViews);
        viewPager.setAdapter(videoPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(videoPagerAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching to the records tab closes the soft keyboard the cash form's inputs may
                // have opened.
                if (tab.getPosition() == 0) {
                    hideKeyboard(tabLayout);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The index extra is read as a string. Values past the last tab are clamped, so 5 with two
        // tabs becomes 1; negative values leave the pager on its first page.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("index")) {
            int index = Integer.parseInt(bundle.getString("index"));
            if (index >= tabTitles.size()) {
                index = tabTitles.size() - 1;
            }
            if (index >= 0) {
                viewPager.setCurrentItem(index);
            }
        }

        // -------------------------------------------------------------------
        taskRecycler.setLayoutManager(new CustomLinearLayoutManager(this));
        recordAdapter = new RecordAdapter();

        taskRecycler.setAdapter(recordAdapter);

        // -------------------------------------------------------------------
        levelRecycler.setLayoutManager(new CustomLinearLayoutManager(this));
        levelAdapter = new VideoUserProfileLevelAdapter(gameInfo);
        levelRecycler.setAdapter(levelAdapter);

        // -------------------------------------------------------------------
        VideoGameManager.getInstance().requestLevelInfo();
        VideoGameManager.getInstance().requestTagList();
        if (gameInfo != null) {
            refreshViews();
        } else {
            VideoGameManager.getInstance().loadProfile();
        }

        // ----------------------------------------------------------------------------------------
        GameRecordManager.getInstance().loadRecords();

        // ----------------------------------------------------------------------------------------
        AccountInfoApi.AccountInfo accInfo = VideoGameManager.getInstance().getAccountInfo();
        if (accInfo == null) {
            VideoGameManager.getInstance().requestAccountInfo();
        } else {
            if (supported) {
                paymentGroup.check(R.id.rbPaypal);
                if (!StringUtils.isBlank(accInfo.getPaypalAccount())) {
                    emailInput.setText(accInfo.getPaypalAccount());
                } else if (!StringUtils.isBlank(accInfo.getEmailAccount())) {
                    paymentGroup.check(R.id.rbEmail);
                    emailInput.setText(accInfo.getEmailAccount());
                }
            }
        }
    }

    /**
     * OK is enabled only when the amount is non-empty, and so is the email/account field where it
     * is shown.
     */
    private void refreshButtonState() {
        // Only presence is checked here, not size. An amount of 6000 with the email row shown but
        // empty leaves OK disabled; the floor is enforced only in the click handler.
        if (StringUtils.isEmpty(amountInput.getText()
                .toString()) || (AppUtils.isSupported() && StringUtils.isEmpty(emailInput.getText()
                .toString()))) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    /**
     * Hides the soft keyboard for the window that holds v, but only when the input method manager
     * reports it is active.
     */
    @Override
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Compares against getMinDiamond, so 6000 returns true and 5999 false.
     */
    private boolean isAmountEnough(int diamond) {
        return diamond >= getMinDiamond();
    }

    /**
     * Formats diamond_field_placeholder with the same floor, so the hint and the check always show
     * one number.
     */
    private String getAmountHint() {
        return StringUtils.format(ResourceUtils.getString(R.string.diamond_field_placeholder), getMinDiamond());
    }

    /**
     * The one source of the withdrawal floor, read by both isAmountEnough and getAmountHint.
     */
    private int getMinDiamond() {
        return 6000;
    }

    /**
     * Redraws the balance, cash form and level page from the active profile, and returns without
     * changing anything when no profile is available. The button state is recomputed last.
     */
    private void refreshViews() {
        gameInfo = VideoGameManager.getInstance().getActiveProfile();
        if (gameInfo == null) {
            return;
        }

        tvNum.setText(gameInfo.getDiamond() + "");
        // Prefills the amount with the whole balance, so a balance of 7200 puts 7200 in the field;
        // this also fires the amount watcher.
        amountInput.setText(gameInfo.getDiamond() + "");

        perGameValue.setText(new StringBuilder().append(gameInfo.getPrice()).append(gameInfo.getPriceUnit()));

        if (levelAdapter != null) {
            levelAdapter.setUser(gameInfo);
        }

        if (recordAdapter != null) {
            recordAdapter.notifyDataSetChanged();
        }

        // Replaces the text set above, so the shown value ends up as the price followed by the
        // meowchat_card string.
        perGameValue.setText(gameInfo.getPrice() + ResourceUtils.getString(R.string.meowchat_card));
        levelValue.setText("LV." + gameInfo.getLvNum());
        if (levelInfo != null) {
            currentLevelDesc.setText(levelInfo.getLeveScoreDesc());
        }

        // tvEc shows "= " followed by AmountFormatter's text for the balance.
        String price = formatCoinValue(gameInfo.getDiamond());
        tvEc.setText(price);

        refreshButtonState();
    }


    private String formatCoinValue(int diamond) {
        return "= " + AmountFormatter.format(diamond);
    }

    /**
     * Delivered on the main thread after the base handler runs. Result 0 submits, using the email
     * field's text as the account. Result 2000 shows uninstall_facebook_app, and any other nonzero
     * result shows share_failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onShareStartEvent(ShareTypes.ShareResultEvent result) {
        super.onShareStartEvent(result);

        if (result == null) {
            return;
        }

        if (result.getResult() != 0) {
            if (result.getResult() == 2000) {
                ToastUtils.showError(R.string.uninstall_facebook_app);
            } else {
                ToastUtils.showError(R.string.share_failed);
            }
            return;
        }

        String paypal = emailInput.getText()
                .toString();
        submitWithdraw(paypal);
    }

    /**
     * A PaypalEvent with a non-blank value submits straight away, with that value as the account
     * and no share step; the amount still comes from the form inside submitWithdraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPaypalEvent(BindPaypalActivity.PaypalEvent event) {
        if (event == null || StringUtils.isBlank(event.getValue())) {
            return;
        }

        String paypal = event.getValue();

        submitWithdraw(paypal);
    }

    /**
     * Only event type 173 refreshes the list. With no threadMode set, EventBus delivers on the
     * posting thread.
     */
    @Subscribe
    public void onRecvRecordList(GameRecordManager.RecordListEvent event) {
        if (event.getEventType() == 173) {
            recordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the route from the checked button. rbEmail calls requestEmailWithdraw; anything
     * else, including no selection, calls requestPaypalWithdraw. The amount is parsed from the
     * field again, and text that does not parse leaves it at -1, which is passed on as it is.
     */
    private void submitWithdraw(String paypal) {
        int id = paymentGroup.getCheckedRadioButtonId();
        int idx = 0;
        if (id == R.id.rbEmail) {
            idx = 0;
        } else {
            idx = 1;
        }

        int diamond = -1;
        try {
            diamond = Integer.parseInt(amountInput.getText()
                    .toString());
        } catch (Exception e) {

        }

        if (idx == 0) {
            VideoGameManager.getInstance().requestEmailWithdraw(diamond, paypal);
        } else {
            VideoGameManager.getInstance().requestPaypalWithdraw(diamond, paypal);
        }
    }

    /**
     * Dispatches manager results by event type and drops null events and negative types. 81, 116,
     * 118 and 119 always refresh; 110 and 122 refresh only on result 0. 111 and 112 also need a
     * non-null payload, and other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent event) {
        AppLog.logMessage("onVideoGameMgrEvent");
        if (event == null || event.getEventType() < 0) {
            return;
        }

        switch (event.getEventType()) {
            case 81: {
                gameInfo = VideoGameManager.getInstance().getActiveProfile();
                refreshViews();
            }
            break;
            case 110: {
                if (event.getResult() == 0) {
                    refreshViews();
                }
            }
            break;
            case 111: {
                if (event.getResult() == 0 && event.getPayload() != null) {

                    // Kept so refreshViews can show its score description.
                    levelInfo = (LevelInfoApi.LevelInfo) event.getPayloadAs();

                    refreshViews();
                }
            }
            break;
            case 112: {
                if (event.getResult() == 0 && event.getPayload() != null) {

                    LevelInfoApi.LevelInfo[] levelInfos = (LevelInfoApi.LevelInfo[]) event.getPayloadAs();
                    // A null or empty array leaves the adapter's current levels in place.
                    if (!ArrayUtils.isEmpty(levelInfos)) {
                        levelAdapter.setLevels(levelInfos);
                    }
                }

            }
            break;
            case 116: {
                // Runs the same prefill as onCreate once the requested account info has arrived;
                // getAccountInfo is expected to return it by this point.
                AccountInfoApi.AccountInfo accInfo = VideoGameManager.getInstance().getAccountInfo();
                if (AppUtils.isSupported()) {
                    paymentGroup.check(R.id.rbPaypal);
                    if (!StringUtils.isBlank(accInfo.getPaypalAccount())) {
                        emailInput.setText(accInfo.getPaypalAccount());
                    } else if (!StringUtils.isBlank(accInfo.getEmailAccount())) {
                        // Checks rbEmail so submitWithdraw takes the email route.
                        paymentGroup.check(R.id.rbEmail);
                        emailInput.setText(accInfo.getEmailAccount());
                    }
                }
                refreshViews();
            }
            break;
            case 118: {
                refreshViews();
            }
            break;
            case 119: {
                refreshViews();
            }
            break;
            case 122: {
                if (event.getResult() == 0) {
                    refreshViews();
                }
            }
            break;
        }
    }

    /**
     * Reached from the help icon set up in onCreate.
     */
    @OnClick(R.id.btn_right)
    public void btnRightOnClick() {
        // 规则
        PageRouter.openWeb(ApiUrls.explanationUrl);
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    // --------------------------------------------------------------------------------------------
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The activity layout that holds the BindView targets, vp_view and tabs.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    /**
     * Returning true lets the Subscribe methods above receive events.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
