/*
 * Runs the one-to-one chat screen for a single partner. It resolves that partner from intent
 * extras, first as a JSON ChatItem and then by uid lookup, and binds it as the session on
 * VideoGameMessageHandler with this activity as the UI listener. Messages are drawn by
 * ChatMessageAdapter, which is redrawn whenever the handler, the sound player or an EventBus event
 * reports a change. Outgoing text goes either straight to the handler or through TranslateManager,
 * whose result returns asynchronously through onRecvTranslate and is sent from there. Gift, card
 * and VIP overlays are fragments hosted in frame layouts, the emoji panel is inflated lazily, and
 * picked or recorded media comes back through onActivityResult.
 */
package com.brarano.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.logic.MediaCache;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.logic.translate.TranslateManager;
import com.brarano.app.logic.translate.TranslateManager.TranslateResult;
import com.brarano.app.logic.videogame.ChatFriendManager;
import com.brarano.app.logic.videogame.GiftMessage;
import com.brarano.app.logic.videogame.LanguageCache;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameMessageHandler;
import com.brarano.app.logic.videogame.VideoGameMessageLogic.ChatUiListener;
import com.brarano.app.logic.videogame.VideoGameSoundPlayer;
import com.brarano.app.logic.videogame.VideoGameSoundPlayer.SoundEventListener;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.ChatItem;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.ui.event.EnabledTextModel;
import com.brarano.app.ui.event.ProfileModel;
import com.brarano.app.ui.event.ShowCardEvent;
import com.brarano.app.ui.event.TextHolder;
import com.brarano.app.ui.adapter.ChatMessageAdapter;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.card.CardPayFragment;
import com.brarano.app.ui.dialog.DialogClickListener;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.gift.GiftFragment;
import com.brarano.app.ui.video.purchase.VipPurchaseCallback;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.ui.widget.KeyboardLayout;
import com.brarano.app.ui.widget.RefreshViewHolder;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.FileUtils;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.ToastUtils;
import com.brarano.app.permission.PermissionHelper;
import com.brarano.app.permission.PermissionUtils;

import droidninja.filepicker.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single instance serves as the session's ChatUiListener, the sound player's playback listener,
 * the VIP fragment's callback and the refresh layout's delegate, so all of those callbacks run
 * against the same chatUser and messageAdapter.
 */
public class ChatActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, ChatUiListener, SoundEventListener, VipPurchaseCallback {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recode_view)
    View recordView;
    @BindView(R.id.inputmsg)
    EditText inputmsg;
    @BindView(R.id.chatmenubar)
    KeyboardLayout chatmenubar;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.sendmsg)
    TextView sendmsg;

    @BindView(R.id.btn_takePhoto)
    ImageView btnTakePhoto;
    @BindView(R.id.btn_vip)
    ImageView btnVip;
    @BindView(R.id.btn_video)
    ImageView btnVideo;
    @BindView(R.id.btn_call)
    ImageView btnCall;
    @BindView(R.id.btnTranslate)
    ImageView btnTranslate;
    @BindView(R.id.dialog_rec_text)
    TextView dialogRecText;
    @BindView(R.id.dialog_img)
    ImageView dialogImg;
    @BindView(R.id.dialog_img_cancel)
    ImageView dialogImgCancel;
    @BindView(R.id.dialog_close_img)
    ImageView dialogCloseImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.gift_content)
    FrameLayout giftContent;
    @BindView(R.id.card_content)
    FrameLayout cardContent;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.btn_top_bar)
    TextView btn_top_bar;
    @BindView(R.id.tv_top_bar)
    TextView tv_top_bar;
    @BindView(R.id.top_tip_bar)
    RelativeLayout top_tip_bar;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    /**
     * Created in onCreate and replaced with a fresh instance in onNewIntent when the partner
     * changes. Only onResume checks it for null; every other use assumes onCreate has already run.
     */
    private ChatMessageAdapter messageAdapter;

    /**
     * Stays null until initEmojiPanel first runs. The show and hide helpers check for null, so
     * they do nothing before the panel exists.
     */
    protected RelativeLayout emojiTabHost;
    @BindView(R.id.flVip)
    FrameLayout flVip;
    private GridView emojiGrid = null;
    private BaseAdapter emojiAdapter = null;
    private GiftFragment giftFragment;
    private CardPayFragment cardFragment;
    private VipPurchaseFragment vipFragment;
    /**
     * The conversation partner, shared by almost every method through getUid. It is set by
     * getExtra and swapped by onNewIntent. While it is null, getUid returns null.
     */
    private ChatItem chatUser;
    /**
     * Mirrors the free-translation state through updateTranslateState. When it is false, sending
     * skips translation and the translate button opens the VIP panel instead.
     */
    private boolean translateOn = true;
    /**
     * Both values are derived from the screen width in onCreate.
     */
    private int maxEmojiCount;
    private int emojiColumns;
    /**
     * 下拉刷新
     */
    boolean pullRefreshing = false;
    /**
     * 消息图文类型
     **/
    private final int typeText = 0;
    private final int typeImage = 1;
    @SuppressWarnings("unused")
    private int mode = 0;

    // request codes
    private final int requestRecordVideo = PermissionHelper.REQUEST_CODE_TAKE_VIDEO;
    /**
     * Request code whose result must carry both imageUrl and videoUrl extras; see
     * onActivityResult.
     */
    private final int requestShareImage = 100;
    private final int typeVideo = 11;
    private final int typeGift = 12;
    /**
     * Set to true when the video-send dialog opens and cleared when that dialog ends any other
     * way, or after a picker result arrives. Picker videos pass it on as the private flag to
     * sendVideoToSession.
     */
    private boolean sendingVideo;

    @Override
    protected void getExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String uid = extras.getString("uid");
            try{
                // chat user
                String user = extras.getString("user");
                if (!StringUtils.isEmpty(user)){
                    Gson gson = new Gson();
                    chatUser = gson.fromJson(user, ChatItem.class);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Falls back to the uid only when the JSON step produced nothing, so a valid "user"
            // extra always wins over the cache.
            if (chatUser == null && !StringUtils.isEmpty(uid)){
                ChatItem item = ChatFriendManager.getInstance().loadItem(uid);
                if (item == null) {
                    item = new ChatItem();
                    item.setUid(uid);
                    // 构造的通知服务器获取
                    UserManager.getInstance().requestUserInfo(uid);
                }
                chatUser = item;
            }
            if (chatUser == null){
                finish();
                return;
            }
        }
    }

    public String getUid(){
        if (chatUser != null){
            return chatUser.getUid();
        }

        return null;
    }

    /**
     * When free translation is available, translation is forced on and the button is disabled
     * because there is nothing to unlock. Otherwise translation is off and the button is enabled
     * so that a tap can open the VIP panel.
     */
    private void updateTranslateState(){
        if (TranslateManager.getInstance().canFreeTranslate()){
            translateOn = true;
            btnTranslate.setImageResource(R.drawable.icon_translate_open);
            btnTranslate.setEnabled(false);
        }else{
            translateOn = false;
            btnTranslate.setImageResource(R.drawable.icon_translate_closed);
            btnTranslate.setEnabled(true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRefreshView();
        setupListeners();
        btnRight.setImageResource(R.drawable.home_icon_more);
        btnRight.setVisibility(View.VISIBLE);
        // Integer division of the usable width by a 54dp cell. On a 1080px-wide screen at density
        // 3, dp2px(18)=54 and dp2px(54)=162, so (1080-54)/162 = 1026/162, which truncates to 6
        // columns.
        emojiColumns = (AppUtils.getScreenWidth() - DensityUtils.dp2px(18.0F)) / DensityUtils.dp2px(54.0F);
        // Three rows of cells minus one slot. With 6 columns this gives 6*3-1 = 17.
        maxEmojiCount = emojiColumns * 3 - 1;
        // chatUser can still be null here when the intent carried no extras. In that case the
        // title, session binding and button setup are skipped.
        if (chatUser != null){
            titleText.setText(chatUser.getNickName());
            VideoGameMessageHandler.getInstance().bindSession(chatUser, this);
            updateActionButtons();
        }

        // The return value is discarded here. showMoreMenu queries friendship again when it builds
        // the menu and again when an item is clicked.
        FriendManager.getInstance().isFriend(getUid());
        LanguageCache.getInstance().requestLanguage(getUid());
        messageAdapter = new ChatMessageAdapter();

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);
        onConversationReady();
        btnCall.setImageResource(R.drawable.host_choose_icon_video);
        updateTranslateState();

    }

    /**
     * Hides the call and more buttons for system users. Nothing in this method makes them visible
     * again.
     */
    private void updateActionButtons(){
        if (chatUser == null){
            return;
        }
        if (MeowApp.isSystemUser(chatUser.getUid())){
            btnCall.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String uid = extras.getString("uid");
            System.out.println("onNewIntent uid=" + uid + " old uid=" + getUid());
            if (StringUtils.isEmpty(uid)){
                return;
            }
            if (chatUser == null){
                return;
            }
            if (uid.equals(chatUser.getUid())){
                return;
            }

            // Nulling first lets a missing or unparsable "user" extra fall through to the uid
            // lookup instead of keeping the previous partner.
            chatUser = null;
            VideoGameMessageHandler.getInstance().clearSession();
            System.out.println("onNewIntent stopSession");

            try {
                String user = extras.getString("user");
                if (!StringUtils.isEmpty(user)) {
                    Gson gson = new Gson();
                    chatUser = gson.fromJson(user, ChatItem.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (chatUser == null && !StringUtils.isEmpty(uid)) {
                ChatItem item = ChatFriendManager.getInstance().loadItem(uid);
                if (item == null) {
                    item = new ChatItem();
                    item.setUid(uid);
                    // 构造的通知服务器获取
                    UserManager.getInstance().requestUserInfo(uid);
                }
                chatUser = item;
            }
            if (chatUser == null) {
                finish();
                return;
            }

            titleText.setText(chatUser.getNickName());
            VideoGameMessageHandler.getInstance().bindSession(chatUser, this);
            updateActionButtons();

            FriendManager.getInstance().isFriend(getUid());
            LanguageCache.getInstance().requestLanguage(getUid());
            messageAdapter = new ChatMessageAdapter();

            recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
            recyclerView.setAdapter(messageAdapter);
        }
    }

    @Override
    public void onMessageUpdated(Message2 message) {
        // current profile
        AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();
        if (profile != null){
            profile.refresh();
        }

        // After a pull-down load the list is only redrawn, leaving the scroll position where the
        // user pulled. Any other update scrolls to the newest message.
        if (pullRefreshing) {
            refreshLayout.endRefreshing();
            messageAdapter.notifyDataSetChanged();
            pullRefreshing = false;
        } else {
            messageAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
        onConversationReady();
    }

    @Subscribe
    public void onItemLongClick(ProfileModel event) {
        reportMessage(event.getProfile());
    }

    private void deleteMessage(Message2 msg) {
        // Passes the same 3 that the other handler calls in this class use for this chat.
        VideoGameMessageHandler.getInstance().deleteCache(3, msg);
    }

    @OnClick({R.id.sendmsg, R.id.btn_back, R.id.btnRight, R.id.btn_video, R.id.btn_vip, R.id.btn_takePhoto, R.id.card_content, R.id.gift_content, R.id.btn_call, R.id.btnTranslate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sendmsg:
                // Empty input is ignored, so the input field is not cleared and nothing is sent.
                String inputText = inputmsg.getText().toString();
                if (StringUtils.isEmpty(inputText)){
                    return;
                }
                // On the translation path nothing is sent yet. TranslateManager is tagged "1", and
                // onRecvTranslate sends the original and translated text together once the result
                // arrives. In both branches the list is redrawn and the input is cleared
                // immediately.
                if (translateOn && TranslateManager.getInstance().shouldTranslate(getUid())){
                    String targetLang = LanguageCache.getInstance().getLanguage(getUid());
                    TranslateManager.getInstance().translate(targetLang, inputText, false, "1");
                }else{
                    VideoGameMessageHandler.getInstance().sendMessageWithExtras(inputText, null, null);
                }
                messageAdapter.notifyDataSetChanged();
                scrollToBottom();
                inputmsg.setText("");
                onConversationReady();
                break;
            case R.id.btn_call:
                // Starts a call with the current partner, passing "scan" and 4 to PageRouter.
                PageRouter.openCallChatWithUser("scan", getUid(), 4);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnRight:
                // 显示
                showMoreMenu();
                break;
            case R.id.btn_takePhoto:
                takePhoto();
                break;
            case R.id.btn_vip:
                openGiftPanel();
                break;
            // Acts only while translation is off. While it is on, updateTranslateState keeps the
            // button disabled anyway.
            case R.id.btnTranslate:
            {
                if (!translateOn){
                    showTranslateVip();
                }
            }
            break;
            case R.id.btn_video:
                toggleEmojiPanel();
                break;
            case R.id.gift_content:
                hideGiftPanel();
                break;
            case R.id.card_content:
                hideCardPanel();
                break;
        }
    }

    /**
     * The VIP fragment is created on first use with the partner uid and "4", then kept and
     * re-added on later opens. The keyboard is hidden so that the panel is not covered.
     */
    private void showTranslateVip(){
        if (vipFragment == null){
            vipFragment = VipPurchaseFragment.newInstance(getUid(), "4");
            vipFragment.setCallback(this);
        }
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.flVip, vipFragment);
        flVip.setVisibility(View.VISIBLE);
        hideKeyboard(inputmsg);
    }

    private void hideVipPanel(){
        // Returning early while the container is hidden avoids removing a fragment that was never
        // added. Unlike the gift panel, the fragment reference is kept for reuse.
        if (flVip.getVisibility() != View.VISIBLE){
            return;
        }
        FragmentUtils.removeFragment(getSupportFragmentManager(), vipFragment);
        flVip.setVisibility(View.GONE);
    }

    @Subscribe
    public void onRecvTranslate(TranslateResult result){
        if (!"1".equals(result.sourceLanguage)){
            return;
        }
        // When the free quota runs out, the keyboard is hidden and a toast is shown right away.
        // The VIP panel follows 2000 ms later on the main looper. The message is still sent below
        // with whatever translated text the result carries.
        if (result.limitReached){
            hideKeyboard(inputmsg);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTranslateVip();
                }
            }, 2000);
            ToastUtils.show(getString(R.string.translate_free_over));

        }
        VideoGameMessageHandler.getInstance().sendMessageWithExtras(result.originalText, result.translatedText, null);
        // Re-reads the free quota, so a result that exhausted it turns translation off for the
        // next send.
        updateTranslateState();
    }

    @Subscribe
    public void onRecvGooglePayResult(EnabledTextModel event){
        if (!"CHAT".equals(event.text)){
            return;
        }
        VipProduct pkg = VipPaymentManager.getInstance().getCurrentPackage();
        if (!event.enabled || pkg == null || !pkg.isValid()){
            return;
        }
        hideVipPanel();
    }

    private void showVideoSendDialog() {
        // Marks that any picker result arriving next should be sent with the private flag set; see
        // onActivityResult.
        sendingVideo = true;
        AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();
        // The second option depends on identity verification. A verified profile gets the
        // private-album choice and everyone else gets a plain upload.
        int[] items = new int[] {
                R.string.create_video,
                profile != null && profile.isIdentityVerified() ?
                        R.string.choose_from_private_album : R.string.video_upload
        };
        // Without a profile the total text is left empty, as the line above also checks it for
        // null.
        String text = String.format(getString(R.string.private_video_send_title), profile != null ? profile.getChatVideoTotalText() : "");
        // The "[diamond]" marker in the formatted title is drawn as a diamond icon through an
        // ImageSpan.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ImageSpan imageSpan = new ImageSpan(this, R.drawable.gameover_icon_dia, ImageSpan.ALIGN_BASELINE);
        // The span covers exactly the marker. For the title "Send for 5 [diamond]", indexOf gives
        // 11 and the end is 11+9=20.
        builder.setSpan(imageSpan, text.indexOf("[diamond]"), "[diamond]".length() + text.indexOf("[diamond]"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogUtils.showMenuDialog(this, builder, new DialogClickListener() {
            @Override
            public void onClick(int dialogId, int which) {

            }

            @Override
            public void onClick(int dialogId, int textId, int which) {
                // Any dialogId other than 0 clears sendingVideo, so a later picker result is not
                // flagged as private.
                if (dialogId == 0) {
                    if (textId == 0) {
                        // Recording requests media with all three flags true. The unverified
                        // upload path below requests it with the middle flag false.
                        PermissionUtils.requestMedia(ChatActivity.this, true, true, true);
                    } else if (textId == 1) {
                        AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();
                        if (profile != null && profile.isIdentityVerified()) {
                            // Verified users pick from their own album, requested with "100".
                            PageRouter.openAlbumForRequest(profile.getUId(), "100");
                        } else {
                            PermissionUtils.requestMedia(ChatActivity.this, true, false, true);
                        }
                    }
                } else {
                    sendingVideo = false;
                }
            }
        }, items, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (messageAdapter != null){
            messageAdapter.notifyDataSetChanged();
        }
    }

    private void showMoreMenu() {
        // The label order fixes the textId values handled below: 0 for profile, 1 for follow
        // toggle, 2 for clear, 3 for report and 4 for block. The follow label reflects friendship
        // at the moment the menu is built.
        int[] menuItems = {R.string.show_profile, FriendManager.getInstance().isFriend(getUid()) ? R.string.cancel_follow : R.string.follow, R.string.clean_msg, R.string.report, R.string.block};
        DialogUtils.showMenuDialog(this, new DialogClickListener() {
            @Override
            public void onClick(int dialogId, int which) {

            }

            @Override
            public void onClick(int dialogId, int textId, int which) {
                if (dialogId == 0) {
                    if (textId == 0) {
                        // 显示会话用户profile
                        PageRouter.openUserProfile(getUid());
                    } else if (textId == 1) {
                        // 加减关注
                        if (FriendManager.getInstance().isFriend(getUid())) {
                            FriendManager.getInstance().unfollow(getUid());
                        } else {
                            FeedListApi.UserBrief ub = new FeedListApi.UserBrief();
                            ub.uid = getUid();
                            FriendManager.getInstance().follow(ub);
                        }
                    } else if (textId == 2) {
                        // 清空记录
                        DialogUtils.showDialog(ChatActivity.this, new DialogClickListener() {
                            @Override
                            public void onClick(int dialogId, int which) {
                                // The history is cleared only on dialogId 0. Any other result
                                // leaves it untouched.
                                if (dialogId == 0){
                                    VideoGameMessageHandler.getInstance().clear(3);
                                }
                            }

                            @Override
                            public void onClick(int dialogId, int textId, int which) {

                            }
                        }, R.string.tips, getString(R.string.delete_all_msg), R.string.confirm, R.string.cancel, 0, false);
                    } else if (textId == 3) {
                        // 举报
                        if (!StringUtils.isBlank(getUid())) {
                            PageRouter.openReport(getUid(), VideoGameManager.TYPE_FOUR, null, null);
                        }
                    } else if (textId == 4) {
                        blockUser(getUid());
                    }
                }
            }
        }, menuItems, 0);
    }

    /**
     * Choosing report deletes the message locally and redraws the list before opening the report
     * with the message's id and type as a string. When message is null, the report still opens,
     * but with a null type and id.
     */
    private void reportMessage(final Message2 message) {
        int[] menuItems = new int[] { R.string.report };
        DialogUtils.showMenuDialog(this, new DialogClickListener() {
            @Override
            public void onClick(int dialogId, int which) {

            }

            @Override
            public void onClick(int dialogId, int textId, int which) {
                if (dialogId == 0 && textId == 0){
                    String msgId = null;
                    String msgType = null;
                    if (message != null){
                        msgId = message.getMsgId();
                        msgType = message.getType() + "";
                        deleteMessage(message);
                        messageAdapter.notifyDataSetChanged();
                    }

                    if (!StringUtils.isBlank(getUid())){
                        PageRouter.openReport(getUid(), VideoGameManager.TYPE_FOUR, msgType, msgId);
                    }
                }
            }
        }, menuItems, 0);
    }

    private void blockUser(final String uid) {
        DialogUtils.showConfirmDialog(ChatActivity.this, new DialogClickListener() {
            @Override
            public void onClick(int dialogId, int which) {
                // The block takes effect only on dialogId 0.
                if (dialogId == 0){
                    BlackListManager.getInstance().block(uid);
                }
            }

            @Override
            public void onClick(int dialogId, int textId, int which) {

            }
        }, getString(R.string.block_dialog_content), getString(R.string.block), getString(R.string.not_now), 0);
    }

    private void takePhoto() {
        // Requests media with all three flags false. The chosen image or video returns through
        // onActivityResult with request code 233.
        PermissionUtils.requestMedia(this, false, false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestRecordVideo) {
            if (resultCode == RESULT_OK) {
                // recorded video
                final String videoPath = data.getStringExtra("recPath");
                final String thumbPath = data.getStringExtra("picPath");
                // isPrivateVideo defaults to false when the recorder does not set it.
                boolean bValidated = data.getBooleanExtra("isPrivateVideo", false);
                if (videoPath != null && videoPath.length()>0){
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                    // The thumbnail name is the current millisecond time inside the cache
                    // directory. An existing file with the same name is deleted before writing.
                    String future = MediaCache.getCachePath(0, "thumb_" + System.currentTimeMillis() + ".jpg");
                    if (bitmap != null){
                        try {
                            File vPath = new File(future);
                            if (vPath.exists()){
                                vPath.delete();
                            }
                            FileOutputStream vOutputStream = new FileOutputStream(vPath);
                            // The frame taken from the video is written as a JPEG at quality 90.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, vOutputStream);
                            vOutputStream.flush();
                            vOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If writing fails, a null thumbnail path is sent so that no partial
                            // file is referenced.
                            future = null;
                        }
                    }
                    VideoGameMessageHandler.getInstance().sendVideoToSession(future, videoPath, 3, bValidated,  "0");
                }
            }
        } else if (requestCode == requestShareImage){
            if (data == null){
                return;
            }
            String imageUrl = data.getStringExtra("imageUrl");
            String videoUrl = data.getStringExtra("videoUrl");
            // Both URLs are required. Unlike local files, the result is always sent with the
            // private flag true and the "1" tag.
            if (StringUtils.isEmpty(imageUrl) || StringUtils.isEmpty(videoUrl)){
                return;
            }
            VideoGameMessageHandler.getInstance().sendVideoToSession(imageUrl, videoUrl, 3, true, "1");
        } else if (requestCode == 233) {
            // file picker result
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Only the first selected path is used. An empty list or an empty first path ends
                // handling early, and in that case sendingVideo is not reset.
                if (ListUtils.isEmpty(photos) || StringUtils.isEmpty(photos.get(0))) {
                    return;
                }
                // When b_2.a().j() returns true, the selected path is treated as a video.
                // Otherwise it is treated as an image.
                if (b_2.a().j()){
                    String videoPath = photos.get(0);
                    long fileSize = FileUtils.getFileSize(videoPath);
                    // The limit is 20*1024*1024 = 20,971,520 bytes. A size of 0 or less is
                    // rejected as well, so a file whose size cannot be read shows the same toast.
                    if (fileSize<=0 || fileSize>20*1024*1024){
                        // > 20m
                        Toast.makeText(this, R.string.video_too_large, Toast.LENGTH_LONG).show();
                    } else {
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                        String future = MediaCache.getCachePath(0, "thumb_" + System.currentTimeMillis() + ".jpg");
                        if (bitmap != null){
                            try {
                                File vPath = new File(future);
                                if (vPath.exists()){
                                    vPath.delete();
                                }
                                FileOutputStream vOutputStream = new FileOutputStream(vPath);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, vOutputStream);
                                vOutputStream.flush();
                                vOutputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                future = null;
                            }
                        }
                        // sendingVideo is true only when the picker was reached through the
                        // video-send dialog, so videos picked after tapping the photo button are
                        // sent without the private flag.
                        VideoGameMessageHandler.getInstance().sendVideoToSession(future, videoPath, 3, sendingVideo,  "0");
                    }
                }else{
                    String picturePath = photos.get(0);
                    if (!new File(picturePath).exists()) {
                        return;
                    }
                    // The image branch writes a scaled copy with 640 and 640 targets into the
                    // cache and sends that copy with the original path. A missing original stops
                    // handling and leaves sendingVideo unchanged.
                    String thumbPath = MediaCache.getCachePath(0, "" + AppUtils.getShortTime());
                    AppUtils.saveScaledImage(picturePath, thumbPath, 640, 640);
                    VideoGameMessageHandler.getInstance().sendImageToSession(thumbPath, picturePath, 3);
                }
            }
            // Reached for every code-233 result, whether it was OK or cancelled, so the private
            // flag never carries over to a later pick.
            sendingVideo = false;
        }
    }

    private void scrollToBottom() {
        // Targets the last adapter position, which is the newest message.
        recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    private void setupListeners() {
        VideoGameSoundPlayer.setPlaybackListener(this);
        // Only keyboard state -3 hides the emoji panel. Height changes are ignored.
        chatmenubar.setOnkbdStateListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(int state, int keyboardSize) {
                if (state == -3) {
                    hideEmojiPanel();
                }
            }

            @Override
            public void onKeyboardHeightChanged(int height) {
            }
        });

        inputmsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Lifting a finger on the input hides the emoji panel. Returning false lets the
                // EditText still take focus and raise the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP){
                    hideEmojiPanel();
                }
                return false;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Any touch on the list hides the keyboard. Returning false keeps normal scrolling
                // intact.
                hideKeyboard(inputmsg);
                return false;
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The flag must be set before loading, so that the resulting onMessageUpdated keeps the
        // scroll position rather than jumping to the bottom. The indicator is ended right away,
        // and onMessageUpdated ends it again before clearing the flag.
        pullRefreshing = true;
        VideoGameMessageHandler.getInstance().loadLocalMessages(3, true);
        refreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more at the bottom edge.
        return false;
    }

    private void setupRefreshView() {
        refreshLayout.setDelegate(this);
        RefreshViewHolder holder = new RefreshViewHolder(this, false);
        holder.setPullDownImageResource(R.drawable.refresh_anim_image_01);
        holder.setChangeToReleaseRefreshAnimResId(R.drawable.refresh_anim);
        holder.setRefreshingAnimResId(R.drawable.refresh_anim);
        holder.setRefreshingText(ResourceUtils.getString(R.string.pull_to_refresh_refreshing_label));
        // A scale of 0 disables the spring distance of the pull header.
        holder.setSpringDistanceScale(0.0F);
        refreshLayout.setRefreshViewHolder(holder);
    }

    /**
     * Uses visibility as the state. A missing or hidden panel is created if needed and shown, with
     * the keyboard hidden and the selected icon set. A visible panel is hidden and the icon is
     * restored.
     */
    private void toggleEmojiPanel() {
        scrollToBottom();
        if (emojiTabHost == null || emojiTabHost.getVisibility() == View.GONE) {
            btnVideo.setImageResource(R.drawable.icon_emoji_s);
            hideKeyboard(inputmsg);
            initEmojiPanel();
            showEmojiPanel();
        } else {
            btnVideo.setImageResource(R.drawable.icon_emoji);
            hideEmojiPanel();
        }
    }

    private void hideEmojiPanel() {
        if (emojiTabHost != null) {
            emojiTabHost.setVisibility(View.GONE);
        }
    }

    private void showEmojiPanel() {
        if (emojiTabHost != null) {
            emojiTabHost.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs its body once. After the ViewStub is inflated it leaves the view tree, so a later
     * lookup of the stub id returns null and the inflated layout is found by its own id.
     * setupEmojiTabs therefore runs only on the first call.
     */
    protected void initEmojiPanel() {
        if (emojiTabHost == null) {
            ViewStub tabHost = (ViewStub) findViewById(R.id.chatmenubar_tabhost_viewstub);
            if (tabHost == null) {
                emojiTabHost = (RelativeLayout) findViewById(R.id.chatmenubar_tabhost);
            } else {
                emojiTabHost = (RelativeLayout) tabHost.inflate();
            }
            setupEmojiTabs();
        }
    }

    protected void setupEmojiTabs() {
    }

    @Subscribe
    public void onTipsMessageClick(TextHolder holder) {
        if (holder.text.equals("EVENT_TYPE_VIDEO_MESSAGE")){
            showVideoSendDialog();
        }else if (holder.text.equals("EVENT_TYPE_SHOW_GIFT_MESSAGE")){
            openGiftPanel();
        }
    }

    @Override
    public void onPlayCompleted(String path) {
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayError(int errCode, String errMsg) {
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayStarted() {
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClose() {
        hideVipPanel();
    }

    private void onConversationReady() {
    }

    private void openGiftPanel() {
        showGiftPanel(getUid());
    }

    /**
     * An existing fragment is reused with an updated target. Because hideGiftPanel nulls it, a new
     * one is normally created on each open after a hide. Quick send is switched on and the
     * keyboard is hidden while the panel shows.
     */
    private void showGiftPanel(String target) {
        if (giftFragment == null) {
            giftFragment = GiftFragment.newInstance(target);
        } else {
            giftFragment.setTargetUserId(target);
        }
        giftFragment.setQuickSend(true);
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.gift_content, giftFragment);
        giftContent.setVisibility(View.VISIBLE);
        hideKeyboard(inputmsg);
    }

    public void hideGiftPanel() {
        if (giftContent.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.removeFragment(getSupportFragmentManager(), giftFragment);
        // Nulling the reference makes the next showGiftPanel create a fresh fragment.
        giftFragment = null;
        giftContent.setVisibility(View.GONE);
    }

    private void showCardPanel() {
        // The gift panel is closed first so the two overlays never show together. A new card
        // fragment is created on every call, with the partner uid and "4".
        hideGiftPanel();
        cardFragment = CardPayFragment.newInstance(getUid(),"4");
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.card_content, cardFragment);
        cardContent.setVisibility(View.VISIBLE);
    }

    private void hideCardPanel() {
        // Same visibility guard as the other panels. The card fragment reference is kept until the
        // next showCardPanel replaces it.
        if (cardContent.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.removeFragment(getSupportFragmentManager(), cardFragment);
        cardContent.setVisibility(View.GONE);
    }

    @Subscribe
    public void onShowCardFragment(ShowCardEvent event) {
        showCardPanel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    protected boolean isSetFullScreen() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Resets the sound player that setupListeners registered this activity with, and clears
        // the session bound in onCreate or onNewIntent.
        super.onDestroy();
        VideoGameSoundPlayer.resetSoundPlayer();
        VideoGameMessageHandler.getInstance().clearSession();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdate(UserManager.UserInfoEvent event) {
        AnchorProfile user = UserManager.getInstance().getProfile(getUid());
        if (user != null && chatUser != null){
            chatUser.setNickName(user.getNickName());
            titleText.setText(user.getNickName());
        }
    }

    @Subscribe
    public void onForbiddenUser(BlockListManager.BlockListChangedEvent event) {
        if (BlockListManager.getInstance().isBlocked(getUid())) {
            finish();
        }
    }

    @Subscribe
    public void onSendGift(GiftMessage.Notice notice) {
        // Opens the card panel only for a notice with type 147, a nonzero count and the gift code
        // "050101".
        if (notice.getType() == 147 && notice.getCount() != 0) {
            if ("050101".equals(notice.getGiftCode())) {
                showCardPanel();
            }
        }
    }

    @Override
    public void onUploadPercent(int percent, Message2 message, String tag) {

    }

    @Override
    public void onThumbnailReady(String thumbPath) {

    }
}
