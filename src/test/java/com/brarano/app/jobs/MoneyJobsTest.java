package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brarano.app.AppTestBase;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.ShowDialogActivity;
import com.brarano.app.ui.VIPCenterActivity;
import com.brarano.app.ui.WebActivity;
import com.brarano.app.ui.videogame.ApplyMasterActivity;
import com.brarano.app.ui.videogame.BindPaypalActivity;
import com.brarano.app.ui.videogame.DailyEarnActivity;
import com.brarano.app.ui.videogame.VideoCardPayActivity;
import com.brarano.app.ui.videogame.VideoCardRecordListActivity;
import com.brarano.app.ui.videogame.VideoDiamondDetailActivity;
import com.brarano.app.ui.videogame.VideoDiamondListActivity;
import com.brarano.app.ui.videogame.VideoExChangeCodeActivity;
import com.brarano.app.ui.videogame.VideoWithdrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoneyJobsTest extends AppTestBase {

    private static MainTabActivity meTab(String account) {
        MainTabActivity tabs = startSignedIn(account, "secret1");
        click(tabs.findViewById(R.id.rb_me));
        waitFor(() -> tabs.findViewById(R.id.rl_vip_coin) != null);
        return tabs;
    }

    private static boolean logged(String text) {
        for (String line : server.getLog()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks a view and lets the main looper run what the click posted (ButterKnife's click guard among it). */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Another person signs up on their own phone: a plain call to the server, not through this app. */
    private static String signUpElsewhere(String account) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + server.getPort() + "/v/1.0.4/t/3/signup").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(("{\"authType\":7,\"accountName\":\"" + account
                + "\",\"password\":\"other1\",\"nickname\":\"other\"}").getBytes("UTF-8"));
        String reply = new java.util.Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return new org.json.JSONObject(reply).getJSONObject("data").getString("uid");
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays the list out and clicks the row at this position. */
    private static void clickRow(RecyclerView list, int position) {
        click(row(list, position));
    }

    /** Lays the list out and gives the row at this position. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = webView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Buying VIP creates an order, the billing stand-in answers unpaid, VIP stays off. */
    @Test
    public void unpaidVipPurchaseLeavesVipOff() {
        MainTabActivity tabs = meTab("vipbuyer@example.com");
        String uid = MeowApp.getInstance().getUid();
        server.holdReplies("payment/vip/packages");
        click(tabs.findViewById(R.id.rl_vip_coin));
        VIPCenterActivity vip = follow(VIPCenterActivity.class);
        server.releaseReplies("payment/vip/packages");
        ViewGroup list = vip.findViewById(R.id.vip_list);
        waitFor(() -> list.getChildCount() > 0);
        TextView status = vip.findViewById(R.id.tv_vip_status);
        assertEquals(vip.getString(R.string.is_not_vip), status.getText().toString());

        click(list.getChildAt(0));
        waitFor(() -> logged("for " + uid + " package vip_month (unpaid)"));
        waitFor(() -> vip.getString(R.string.payment_cancelled).equals(toast()));

        assertEquals("0", server.money(uid, "vip"));
        assertFalse(UserManager.getInstance().getCurrentUser().isVip());
        assertEquals(vip.getString(R.string.is_not_vip), status.getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(logged("POST payment/retcallback as " + uid));
    }

    /** My coins: the balance and the coin packages from the server; an unpaid buy leaves the coins as they were. */
    @Test
    public void walletShowsCoinsAndUnpaidBuyKeepsThem() {
        MainTabActivity tabs = meTab("coinbuyer@example.com");
        String uid = MeowApp.getInstance().getUid();
        server.addCards(uid, 30, "Gift from support");
        click(tabs.findViewById(R.id.rl_wallet));
        VideoCardPayActivity wallet = follow(VideoCardPayActivity.class);
        TextView count = wallet.findViewById(R.id.tvCardNum);
        waitFor(() -> "30".equals(count.getText().toString()));
        RecyclerView items = wallet.findViewById(R.id.rc_pay_items);
        waitFor(() -> items.getAdapter().getItemCount() > 0);

        clickRow(items, 0);
        waitFor(() -> logged("for " + uid + " package card_60 (unpaid)"));
        waitFor(() -> wallet.getString(R.string.payment_cancelled).equals(toast()));
        assertEquals("30", server.money(uid, "cards"));
        assertEquals("30", count.getText().toString());
    }

    /** Invite codes: a wrong code is refused and the field stays open; another's code is redeemed once. */
    @Test
    public void inviteCodeRedeemedOnceWrongOneRefused() throws Exception {
        String inviterCode = server.money(signUpElsewhere("inviter@example.com"), "inviteCode");
        startSignedIn("invitee@example.com", "secret1");
        String uid = MeowApp.getInstance().getUid();
        PageRouter.openPageById("video_ex_code");
        VideoExChangeCodeActivity screen = follow(VideoExChangeCodeActivity.class);
        EditText code = screen.findViewById(R.id.etCode);
        View ok = screen.findViewById(R.id.btnOk);

        code.setText("NOSUCH");
        click(ok);
        waitFor(() -> logged("POST user/exchange/invitecode as " + uid));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(code.isEnabled());
        assertEquals("0", server.money(uid, "diamonds"));

        code.setText(inviterCode);
        click(ok);
        waitFor(() -> !code.isEnabled());
        assertFalse(ok.isEnabled());
        assertEquals(inviterCode, code.getText().toString());
        assertEquals("20", server.money(uid, "diamonds"));
    }

    /** Diamond records: the host's earnings listed, and a record's detail with the balance after it. */
    @Test
    public void diamondRecordsAndDetail() {
        startSignedIn("earner@example.com", "secret1");
        String uid = MeowApp.getInstance().getUid();
        server.addDiamonds(uid, 120, "Video call income");
        PageRouter.openDiamondTransaction();
        VideoDiamondListActivity list = follow(VideoDiamondListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);

        clickRow(rows, 0);
        VideoDiamondDetailActivity detail = follow(VideoDiamondDetailActivity.class);
        TextView balance = detail.findViewById(R.id.tvDiamond);
        waitFor(() -> "120".equals(balance.getText().toString()));
        assertEquals("+120", ((TextView) detail.findViewById(R.id.tvNum)).getText().toString());
    }

    /** A reply's attach.popup is shown; its button's jumpui opens the page it names. */
    @Test
    public void serverPopupButtonOpensItsPage() {
        ShowDialogActivity host = popupOnTheMeTab("popup@example.com", "{\"popup\":{\"popup_type\":\"2\",\"title\":\"Invite friends\","
                + "\"text\":\"Get coins for each friend\",\"buttons\":[{\"text\":\"Go\","
                + "\"jumpui\":{\"page_id\":\"video_ex_code\"}}]}}");
        AlertDialog dialog = (AlertDialog) waitFor(() -> ShadowDialog.getLatestDialog());
        assertEquals("Get coins for each friend", shadowOf(dialog).getMessage().toString());

        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        follow(VideoExChangeCodeActivity.class);
        assertTrue(host.isFinishing());
    }

    /** A reply's popup that names no type is still handed to the dialog screen. */
    @Test
    public void aPopupWithoutTypeStillOpensTheDialogScreen() {
        popupOnTheMeTab("popupnotype@example.com", "{\"popup\":{\"title\":\"Hello\",\"text\":\"Welcome back\"}}");
    }

    /** A two-button popup's button without a jump target just closes the popup. */
    @Test
    public void aPopupButtonWithoutJumpClosesThePopup() {
        ShowDialogActivity host = popupOnTheMeTab("popuplater@example.com", "{\"popup\":{\"popup_type\":\"2\",\"title\":\"Invite friends\","
                + "\"text\":\"Get coins for each friend\",\"buttons\":[{\"text\":\"Later\"},"
                + "{\"text\":\"Go\",\"jumpui\":{\"page_id\":\"video_ex_code\"}}]}}");
        AlertDialog dialog = (AlertDialog) waitFor(() -> ShadowDialog.getLatestDialog());

        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(host.isFinishing());
    }

    /** Signed in, the Me tab's balance reply carries the given attach; the dialog screen it opens. */
    private static ShowDialogActivity popupOnTheMeTab(String account, String attachJson) {
        MainTabActivity tabs = startSignedIn(account, "secret1");
        server.attachToNext("user/diamond", attachJson);
        click(tabs.findViewById(R.id.rb_me));
        return follow(ShowDialogActivity.class);
    }

    /** The web page's bridge opens a page it names (bind PayPal) and closes the web screen on webBack. */
    @Test
    public void webBridgeOpensPageAndGoesBack() throws Exception {
        startSignedIn("webuser@example.com", "secret1");
        PageRouter.openWeb("http://127.0.0.1:" + server.getPort() + "/media/withdraw.html");
        WebActivity web = follow(WebActivity.class);
        Object bridge = shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("jscall");
        java.lang.reflect.Method send = bridge.getClass().getMethod("sendEventToClient", String.class, String.class);

        send.invoke(bridge, "EVT_S2C_JUMP", "{\"jumpui\":{\"page_id\":\"bind_paypal\"}}");
        follow(BindPaypalActivity.class);
        send.invoke(bridge, "EVT_S2C_JUMP", "{\"jumpui\":{\"page_id\":\"webBack\"}}");
        assertTrue(web.isFinishing());
    }

    /** The bridge gives the session and user id only to pages of the site the screen opened; no plain-HTTP parts load into a secure page. */
    @Test
    public void webBridgeGivesTheSessionOnlyToTheSiteItOpened() throws Exception {
        startSignedIn("websession@example.com", "secret1");
        String page = "http://127.0.0.1:" + server.getPort() + "/media/withdraw.html";
        PageRouter.openWeb(page);
        WebView view = webView(follow(WebActivity.class).getWindow().getDecorView());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        Object bridge = shadowOf(view).getJavascriptInterface("jscall");
        java.lang.reflect.Method session = bridge.getClass().getMethod("getSession");
        java.lang.reflect.Method data = bridge.getClass().getMethod("getDataFromClient", String.class);

        shadowOf(view).getWebViewClient().onPageStarted(view, "https://elsewhere.example/page.html", null);
        assertEquals(null, session.invoke(bridge));
        assertEquals(null, data.invoke(bridge, "DT_UID"));

        shadowOf(view).getWebViewClient().onPageStarted(view, page + "?step=2", null);
        assertEquals(MeowApp.getInstance().getSession(), session.invoke(bridge));
        assertEquals(MeowApp.getInstance().getUid(), data.invoke(bridge, "DT_UID"));
    }

    /** A page's alert shows a dialog, and the page goes on once it is closed; a screen opened with no address shows too. */
    @Test
    public void webAlertLetsThePageGoOnOnceClosed() {
        startSignedIn("webalert@example.com", "secret1");
        PageRouter.openWeb("http://127.0.0.1:" + server.getPort() + "/media/withdraw.html");
        WebView view = webView(follow(WebActivity.class).getWindow().getDecorView());
        boolean[] answered = new boolean[1];
        shadowOf(view).getWebChromeClient().onJsAlert(view, "", "Saved", new android.webkit.JsResult(r -> answered[0] = true));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(answered[0]);

        WebActivity blank = org.robolectric.Robolectric.buildActivity(WebActivity.class).setup().get();
        assertFalse(blank.isFinishing());
    }

    /** Bind PayPal: the account typed twice must match; a mismatch keeps the screen open with a tip. */
    @Test
    public void bindPaypalNeedsTheSameAccountTwice() {
        startSignedIn("paypal@example.com", "secret1");
        PageRouter.openPageById("bind_paypal");
        BindPaypalActivity bind = follow(BindPaypalActivity.class);
        EditText first = bind.findViewById(R.id.et_paypal);
        EditText second = bind.findViewById(R.id.et_paypal1);

        first.setText("host@pay.example");
        second.setText("host@pay.exampel");
        click(bind.findViewById(R.id.btnOk));
        assertEquals(bind.getString(R.string.bind_paypal_tip), toast());
        assertFalse(bind.isFinishing());

        second.setText("host@pay.example");
        click(bind.findViewById(R.id.btnOk));
        assertTrue(bind.isFinishing());
    }

    /** Apply to be a host: the intro video picked and uploaded, the application sent; the state screen shows it in review. */
    @Test
    public void hostApplicationGoesToReview() throws Exception {
        startSignedIn("hostapply@example.com", "secret1");
        String uid = MeowApp.getInstance().getUid();
        PageRouter.openAuthHost();
        ApplyMasterActivity apply = follow(ApplyMasterActivity.class);
        click(apply.findViewById(R.id.buttonFirst));
        assertFalse(logged("POST videogame/authinfo as " + uid));

        java.io.File video = java.io.File.createTempFile("intro", ".mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        click(apply.findViewById(R.id.ibBottom));
        java.util.ArrayList<String> picked = new java.util.ArrayList<String>();
        picked.add(video.getPath());
        apply.onActivityResult(233, Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        waitFor(() -> logged("(" + video.length() + " bytes)"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        click(apply.findViewById(R.id.buttonFirst));
        waitFor(() -> "2".equals(server.money(uid, "host")));
        waitFor(() -> apply.getString(R.string.apply_master_success).equals(toast()));
        assertTrue(apply.isFinishing());

        PageRouter.openPageById("auth_approved");
        Activity state = follow(com.brarano.app.ui.videogame.ApplyMasterSuccessActivity.class);
        TextView step = state.findViewById(R.id.tv_step);
        waitFor(() -> state.getString(R.string.applay_review_tip).equals(step.getText().toString()));
        assertFalse(state.findViewById(R.id.button_ok).isEnabled());
    }

    /** The host's call price: choosing the video price in the price dialog sets it at the server. */
    @Test
    public void priceDialogSetsThePriceType() {
        startSignedIn("hostprice@example.com", "secret1");
        String uid = MeowApp.getInstance().getUid();
        PageRouter.openPageById("video_profile_level");
        Activity level = follow(com.brarano.app.ui.videogame.VideoUserProfileLevelActivity.class);
        TextView progress = level.findViewById(R.id.tvLevelProgress);
        waitFor(() -> progress.getText().length() > 0);
        click(level.findViewById(R.id.tvPerGameValue));
        // The dialog shows itself 300 ms after show() (CustomDialog).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        android.app.Dialog dialog = waitFor(() -> {
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof com.brarano.app.ui.dialog.VideoGamePriceDialog) {
                    return shown;
                }
            }
            return null;
        });
        TextView desc = dialog.findViewById(R.id.tv_desc_1);
        assertEquals("30 cards/min", ((TextView) dialog.findViewById(R.id.tvMyPrice)).getText().toString());
        assertEquals("A call costs 30 cards/min", desc.getText().toString());
        click(dialog.findViewById(R.id.radio_yes));
        assertEquals("A call costs 30 cards/min, the first minute at 60 cards/min", desc.getText().toString());
        waitFor(() -> "1".equals(server.money(uid, "priceType")));
        click(dialog.findViewById(R.id.radio_no));
        waitFor(() -> "0".equals(server.money(uid, "priceType")));
    }

    /** My diamonds: the balance from the server; withdraw opens the withdraw web page, as the router sends it. */
    @Test
    public void myDiamondsShowsBalanceAndWithdrawOpensWebPage() {
        startSignedIn("mydiamond@example.com", "secret1");
        String uid = MeowApp.getInstance().getUid();
        server.addDiamonds(uid, 6500, "Gift income");
        PageRouter.openPageById("my_diamond");
        Activity mine = follow(com.brarano.app.ui.WndMyDiamond.class);
        TextView diamonds = mine.findViewById(R.id.tvDiamond);
        waitFor(() -> "6500".equals(diamonds.getText().toString()));

        click(mine.findViewById(R.id.btnWithdraw));
        follow(WebActivity.class);
    }

    /** Withdraw form: an amount too long for a number is answered with the amount hint. */
    @Test
    public void aWithdrawAmountTooLongForANumberGetsTheHint() {
        startSignedIn("longamount@example.com", "secret1");
        VideoWithdrawActivity screen = withdrawScreen();
        EditText amount = screen.findViewById(R.id.et);
        amount.setText("99999999999");
        click(screen.findViewById(R.id.buttonOK));
        assertEquals("At least 6000 diamonds", toast());
        assertFalse(screen.isFinishing());
    }

    /** A host with only an e-mail account on file gets the e-mail route, whether the account is fetched or already known. */
    @Test
    public void anEmailOnlyAccountChoosesTheEmailRoute() {
        startSignedIn("emailhost@example.com", "secret1");
        String uid = MeowApp.getInstance().getUid();
        server.addDiamonds(uid, 6000, "Gift income");
        // an earlier withdraw to e-mail left only that account on file
        VideoGameManager.getInstance().requestEmailWithdraw(6000, "host@mail.example");
        waitFor(() -> "0".equals(server.money(uid, "diamonds")));

        withdrawScreenWithEmailRoute().finish();
        withdrawScreenWithEmailRoute();
    }

    /** Opens the withdraw screen on its cash tab, as its route would (the router sends diamond_account to the web page). */
    private static VideoWithdrawActivity withdrawScreen() {
        VideoWithdrawActivity screen = org.robolectric.Robolectric.buildActivity(VideoWithdrawActivity.class,
                new android.content.Intent().putExtra("index", "1")).setup().get();
        settled();
        return screen;
    }

    /** The withdraw screen once it shows the e-mail on file; the e-mail radio must be the one checked. */
    private static VideoWithdrawActivity withdrawScreenWithEmailRoute() {
        VideoWithdrawActivity screen = withdrawScreen();
        assertEquals("host@mail.example", ((EditText) screen.findViewById(R.id.etEmail)).getText().toString());
        assertEquals(R.id.rbEmail, ((android.widget.RadioGroup) screen.findViewById(R.id.rgPe)).getCheckedRadioButtonId());
        return screen;
    }

    /** Card records: the wallet's bill lists the card changes with their titles and amounts. */
    @Test
    public void walletBillListsCardRecords() {
        MainTabActivity tabs = meTab("cardbill@example.com");
        String uid = MeowApp.getInstance().getUid();
        server.addCards(uid, 45, "Gift from support");
        click(tabs.findViewById(R.id.rl_wallet));
        VideoCardPayActivity wallet = follow(VideoCardPayActivity.class);
        click(wallet.findViewById(R.id.btnRight));
        VideoCardRecordListActivity bill = follow(VideoCardRecordListActivity.class);
        RecyclerView rows = bill.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        View row = row(rows, 0);
        assertEquals("Gift from support", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("+45", ((TextView) row.findViewById(R.id.tvNum)).getText().toString());
    }

    /** Today's earnings: the calls the host took, the missed one and a gift; the calls' next page on load-more, the gift tab; the missed row opens the call history. */
    @Test
    public void dailyEarningsTabsAndNextPage() {
        startSignedIn("dailyhost@example.com", "secret1");
        String uid = MeowApp.getInstance().getUid();
        String caller = server.addUser("Caller");
        for (int i = 0; i < 21; i++) {
            server.placeCall(caller, uid);
            server.answerCall(uid);
            server.hangUp(caller);
        }
        server.placeCall(caller, uid);
        server.hangUp(caller);
        server.sendGift(server.addUser("Fan"), uid, "1", 50);

        PageRouter.openPageById("daily_earning");
        DailyEarnActivity daily = follow(DailyEarnActivity.class);
        TextView answered = daily.findViewById(R.id.tvAcNum);
        waitFor(() -> "21".equals(answered.getText().toString()));
        assertEquals("1", ((TextView) daily.findViewById(R.id.tvMsNum)).getText().toString());
        assertEquals("95%", ((TextView) daily.findViewById(R.id.tvAsRate)).getText().toString());
        assertEquals("50", ((TextView) daily.findViewById(R.id.tvGfDiamond)).getText().toString());

        RecyclerView rows = daily.findViewById(R.id.recyclerView);
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = daily.findViewById(R.id.refreshLayout);
        waitFor(() -> { settle(); return rows.getAdapter().getItemCount() == 20; });
        // the pull is refused while the first page's load is still finishing
        waitFor(() -> { settle(); return refresh.autoLoadMore(); });
        waitFor(() -> { settle(); return rows.getAdapter().getItemCount() == 21; });

        click(daily.findViewById(R.id.rlGift));
        waitFor(() -> { settle(); return rows.getAdapter().getItemCount() == 1; });
        View row = row(rows, 0);
        assertEquals("Fan", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tvValue).getVisibility());

        click(daily.findViewById(R.id.rlMissedCall));
        follow(com.brarano.app.ui.videogame.CallHistoryActivity.class);
    }

    /** Lets the refresh layout's animations run: the main looper's clock moves on a frame. */
    private static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }
}
