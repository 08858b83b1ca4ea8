/*
 * Plays a fixed list of private videos for one user and gates playback behind VIP status or a
 * per-video unlock. getExtra fills the shared fields (userId, videoId, message, playIndex,
 * videoType, groupType) from the intent, and onCreate hands the activity to a
 * VideoRecyclerController as its data source and callback. The controller then asks getVideoList
 * for items, checkVideoAccess for permission and onUnlockVideo or onVipPurchaseRequired for
 * purchases. Purchase and refresh results come back as EventBus events, which refresh the adapter,
 * open the card or VIP panel in the shared card_content container, or finish the screen.
 */
package com.brarano.app.ui.videogame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.message.Message2;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameManager3;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.SenderInfo;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.event.EnabledTextModel;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.card.CardPayFragment;
import com.brarano.app.ui.video.fragment.VideoListCallback;
import com.brarano.app.ui.video.fragment.VideoListDataSource;
import com.brarano.app.ui.video.fragment.VideoRecyclerController;
import com.brarano.app.ui.video.purchase.VipPurchaseCallback;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StatusBarUtil;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity implements VideoListCallback, VideoListDataSource<VideoItem>,VipPurchaseCallback {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.card_content)
    FrameLayout cardContent;


    /**
     * Created in onCreate and null-checked in the lifecycle and event handlers before use.
     */
    VideoRecyclerController videoListHelper;

    private String userId;

    private String videoId;

    /**
     * Parsed from the JSON "msg" extra. When present it takes priority over videoId and the cached
     * list in getVideoList, sendBuyRequest and isVideoUnlocked.
     */
    private Message2 message;

    /**
     * Starting list position, 0 unless the "index" extra parses. checkVideoAccess overwrites it
     * with the matched cache position, and isVideoUnlocked reads it to pick the item to check.
     */
    private int playIndex;
    private String videoType;
    private String groupType;

    /**
     * Both panels are shown in the same card_content container. cardFragment is recreated on every
     * showCardDialog call, while vipFragment is created once and reused.
     */
    CardPayFragment cardFragment;
    VipPurchaseFragment vipFragment;

    /**
     * Stays true without the extra. Any "showBuyWithCard" value other than "1", including null,
     * sets it to false.
     */
    private boolean showBuyWithCard = true;




    @Override
    public void onVideoListShown() {

    }

    @Override
    public void onVipPurchaseRequired(Object vipRequiredObject) {
        VideoItem videoItem = (VideoItem)vipRequiredObject;
        onVideoBuyClick(videoItem);
    }

    @Override
    public void onUnlockVideo(Object unlockVideoObject) {

        sendBuyRequest((VideoItem)unlockVideoObject);
    }

    @Override
    public boolean canWatchVideo(Object videoObject) {
        return checkVideoAccess((VideoItem)videoObject);
    }

    /**
     * Left empty, matching enablePullRefresh and enableLoadMore returning false; the list contents
     * come from getVideoList.
     */
    @Override
    public void refreshData() {

    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public boolean showFollowButton() {
        return false;
    }

    @Override
    public boolean showGiftButton() {
        return false;
    }

    @Override
    public boolean showChatButton() {
        return false;
    }

    @Override
    public boolean isPrivateVideo() {
        return true;
    }

    @Override
    public boolean enablePullRefresh() {
        return false;
    }

    @Override
    public boolean enableLoadMore() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        Bundle bundle = this.getIntent().getExtras();
        // Reset first so that a missing or unparsable "index" starts at the first item. For
        // example "abc", or a null value, makes parseInt throw NumberFormatException, which is
        // swallowed and leaves 0.
        playIndex = 0;
        if (bundle != null) {
            if (bundle.containsKey("uid")) {
                userId = bundle.getString("uid");
            }
            if (bundle.containsKey("index")) {
                try {
                    playIndex = Integer.parseInt(bundle.getString("index"));
                }catch (Exception e) {

                }

            }
            if (bundle.containsKey("type")) {
                videoType = bundle.getString("type");
            }
            if (bundle.containsKey("group_type")) {
                groupType = bundle.getString("group_type");
            }

            if (bundle.containsKey("msg")) {
                String msg = bundle.getString("msg");
                Gson gson = new Gson();
                message = gson.fromJson(msg, Message2.class);

            }
            if (bundle.containsKey("vid")) {
                videoId = bundle.getString("vid");
                // Relies on the "uid" block above having already set userId. The buy-state request
                // is sent only when both ids are non-empty.
                if(!StringUtils.isEmpty(userId)&&!StringUtils.isEmpty(videoId)){
                    VideoGameManager3.getInstance().requestBuyState(userId,videoId);
                }
            }
            if (bundle.containsKey("showBuyWithCard")) {
                showBuyWithCard = "1".equals(bundle.getString("showBuyWithCard"));
            }
        }
    }

    @Override
    protected void setStatusBarIconStyle() {
        StatusBarUtil.setStatusBarIconDark(this, false);
    }

    @Override
    protected boolean registerEventBus() {
        return super.registerEventBus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    private void initFragment() {
        // Data source and callback are attached before setupRecyclerView, so the controller has
        // both when it sets up the recycler.
        videoListHelper = new VideoRecyclerController();
        videoListHelper.attach(this);
        videoListHelper.setDataSource(this);
        videoListHelper.setCallback(this);
        videoListHelper.setupRecyclerView(recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoListHelper != null) {
            videoListHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoListHelper != null) {
            videoListHelper.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the controller and dismisses any progress dialog still showing, for example one
        // left by sendBuyRequest.
        if (videoListHelper != null) {
            videoListHelper.detach();
        }
        dismissProcessDialog();
    }

    /**
     * Builds a fresh one-item list from the message on each call, or returns null when no message
     * was passed.
     */
    public List<VideoItem> getMessageList() {
        if (message == null) {
            return null;
        }
        VideoItem videoItem = VideoItem.fromMessage(message);
        List<VideoItem> videoItemList = new ArrayList<>();
        videoItemList.add(videoItem);
        return videoItemList;
    }


    private AnchorProfile getCurrentVideo() {
        return UserManager.getInstance().getProfile(userId);
    }

    /**
     * Picks the source by priority: the message extra, then the "vid" extra, then the cached list
     * for userId, videoType and groupType. Returns null rather than an empty list when the cache
     * is null or empty.
     */
    @Override
    public List<VideoItem> getVideoList() {
        if (message != null) {
            // return video list that only contains the message
            return getMessageList();
        }else if(!StringUtils.isEmpty(videoId)){
            return getSingleVideoList();
        }else {
            List<VideoItem> listFromCache = VideoGameManager3.getInstance().getCachedList(userId, videoType, groupType);
            if (listFromCache != null && listFromCache.size() > 0) {
                // A single SenderInfo built from the profile of userId is shared by every cached
                // item that lacks a sender. It stays null when UserManager has no profile, and
                // those items are then left without a sender.
                SenderInfo senderInfo = null;
                if(getCurrentVideo()!=null) {
                    senderInfo = new SenderInfo();
                    senderInfo.setUid(getCurrentVideo().getUId());
                    senderInfo.setNickName(getCurrentVideo().getNickName());
                    senderInfo.setHeadImg(getCurrentVideo().getHeadImg());
                    senderInfo.setPrice(getCurrentVideo().getPrice());
                    senderInfo.setPriceUnit(getCurrentVideo().getPriceUnit());
                }
                List<VideoItem> newList = new ArrayList<>();

                // Fills a missing sender and a missing type (taken from this screen's videoType)
                // on each item from getCachedList before adding it to the returned list.
                for (VideoItem videoItem : listFromCache) {
                    if(videoItem.getSender()==null && senderInfo!=null) {
                        videoItem.sender =senderInfo;
                    }
                    if(videoItem.type==null){
                        videoItem.type = this.videoType;
                    }
                    newList.add(videoItem);
                }
                return newList;
            }
            return null;
        }
    }

    @Override
    public int getInitialPosition() {
        return playIndex;
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public boolean isShowBuyWithCard() {
        return showBuyWithCard;
    }



    /**
     * Restricts only when videoType is "1"; a null item or any other type returns true. For type
     * "1" it first points playIndex at the cached item with the same video URL, so that
     * isVideoUnlocked checks that item. For example, with cached URLs [a, b, c] and an item URL of
     * c, playIndex becomes 2; with no match it keeps its old value. Access is then denied only
     * when the video is locked and userId is not the current user.
     */
    public boolean checkVideoAccess(VideoItem videoItem) {

        if (videoItem != null && videoType != null && videoType.equals("1")) {
            // find the video's index in the cached list
            ArrayList<VideoItem> favList = VideoGameManager3.getInstance().getCachedList(userId, videoType, groupType);
            if (favList != null) {
                int idx = 0;
                for (VideoItem tmpItem : favList) {
                    if (videoItem.getVideoUrl() != null && videoItem.getVideoUrl().equals(tmpItem.getVideoUrl())) {
                        playIndex = idx;
                        break;
                    }
                    idx += 1;
                }
            }

            // locked videos of other users may not be watched
            if (!isVideoUnlocked()) {
                // A locked video is still allowed when userId is the signed-in user.
                if (!MeowApp.getInstance().isSelf(userId)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String getPurchaseHint() {
        // Reads the price from VideoGameManager's active profile, not from the profile of userId;
        // returns null when there is no profile or no price.
        AnchorProfile anchorProfile = VideoGameManager.getInstance().getActiveProfile();
        if (anchorProfile != null && anchorProfile.getChatVideoPrice() != null) {
            return StringUtils.format(getString(R.string.buy_private_video_with_card), anchorProfile.getChatVideoPrice());
        }
        return null;
    }

    public void sendBuyRequest(VideoItem videoItem) {

        String type;
        String videoId;
        String senderId;
        String videoTitle;
        String price;
        // With a message, the purchase is type "3" with no video id, priced from the message item,
        // and the passed videoItem is ignored. Otherwise it is type "1" with the item's id. Both
        // send userId as sender and pass the message, which may be null.
        if (message != null) {
            VideoItem videoItem2 = VideoItem.fromMessage(message);
            type = "3";
            videoId = null;
            senderId = userId;
            videoTitle = videoItem2.getTitle();
            price = videoItem2.getPrice();
        } else {
            // A null item without a message sends nothing and shows no dialog.
            if (videoItem == null) {
                return;
            }
            type = "1";
            videoId = videoItem.id;
            senderId = userId;
            videoTitle = videoItem.getTitle();
            price = videoItem.getPrice();
        }
        VideoGameManager3.getInstance().submitVideoBuy(type,videoId,senderId,videoTitle,price,message);

        showProcessDialogNoMsg();
    }

    /**
     * Ignores the item and always opens the VIP purchase panel.
     */
    public void onVideoBuyClick(VideoItem videoItem) {
        showVipPurchase();
    }



    /**
     * 检查锁定状态
     */
    private boolean isVideoUnlocked() {
        // The returned value is true when the current user is VIP; otherwise it is the isUnlocked
        // flag of the relevant item. It is false when there is no current user or no item to
        // check.
        boolean isLocked =false;
        AnchorProfile anchorProfile = UserManager.getInstance().getCurrentUser();
        if (anchorProfile == null) {
            return isLocked;
        }
        isLocked = anchorProfile.isVip();
        if(isLocked){
            return isLocked;
        }

        if (message == null) {
            ArrayList<VideoItem> historyList = VideoGameManager3.getInstance().getCachedList(userId, videoType, groupType);
            // Bounds check on playIndex: with three cached items and playIndex 5 the result stays
            // false.
            if (historyList != null && playIndex < historyList.size()) {
                VideoItem videoItem = historyList.get(playIndex);
                isLocked = videoItem.isUnlocked();
            }
        } else {
            List<VideoItem> videoItems = this.getMessageList();
            if (videoItems != null && !videoItems.isEmpty()) {
                VideoItem videoItem = videoItems.get(0);
                isLocked = videoItem.isUnlocked();
            }
        }
        return isLocked;
    }


    @Subscribe
    public void onRecvList(VideoGameManager3.ResultEvent event) {
        if (event == null) {
            return;
        }
        // Each case checks getResult() == 0 as success.
        switch (event.getEventType()) {

            // Always dismisses the progress dialog first. Success refreshes the rows; a failure
            // with error code "300018" opens the card payment panel, and other failures do nothing
            // more.
            case 177: {
                dismissProcessDialog();
                if (event.getResult() == 0) {
                    if (videoListHelper != null) {
                        videoListHelper.refreshAdapterData();
                    }
                } else {

                    if ("300018".equals(event.errorCode)) {
                        showCardDialog();
                    }
                }
                break;
            }
            // Success refreshes the rows; any failure closes the player.
            case 171: {

                if (event.getResult() == 0) {
                    if (videoListHelper != null) {
                        videoListHelper.refreshAdapterData();
                    }
                } else {
                    finish();
                }

                break;
            }
            // After a success, if the videos are the signed-in user's own and the cached list is
            // now null or empty, the screen closes.
            case 155: {
                if(event.getResult()==0){
                    if(MeowApp.getInstance().isSelf(userId)) {
                        ArrayList<VideoItem> cacheList = VideoGameManager3.getInstance().getCachedList(userId, videoType, groupType);
                        if(cacheList==null||cacheList.size()<=0) {
                            finish();
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Looks up the "vid" video in the history of userId. When it is not found this returns null,
     * and getVideoList does not fall back to the cached list.
     */
    public  List<VideoItem> getSingleVideoList() {

        VideoItem videoItem = VideoGameManager3.getInstance().findInHistory(userId,videoId);
        if(videoItem!=null){
            List<VideoItem> list = new ArrayList<>();
            list.add(videoItem);
            return list;
        }
        return null;
    }


    @OnClick(R.id.cardOutSide)
    public void onClickCardOutSide() {
        hideCardDialog();
    }


    /**
     * Each call builds a new CardPayFragment for userId and shows it in card_content.
     */
    private void showCardDialog() {
        cardFragment = CardPayFragment.newInstance(userId, "2");
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.card_content, cardFragment);
        cardContent.setVisibility(View.VISIBLE);

    }

    /**
     * The visibility check makes repeated calls do nothing. Because card_content is shared with
     * the VIP panel, this check and the one in onClose both pass whichever panel is showing.
     */
    private void hideCardDialog() {
        if (cardContent.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.hideFragment(getSupportFragmentManager(), cardFragment);
        cardContent.setVisibility(View.GONE);
    }

    @Subscribe
    public void onRecvUserInfo(UserManager.UserInfoEvent event) {
        if (event.getEventType() == 81) {
            if (videoListHelper != null) {
                videoListHelper.refreshAdapterData();
            }
        }

    }

    @Subscribe
    public void onRecvGooglePayResult(EnabledTextModel model) {
        if (!"VPRIVATE_VIDEO".equals(model.text)) {
            return;
        }
        dismissProcessDialog();


        VipProduct vipProduct = VipPaymentManager.getInstance().getCurrentPackage();

        boolean isCharged =false;
        if(vipProduct!=null){
            isCharged = vipProduct.isCharged();
        }
        if (model.enabled) {

            if(isCharged) {
                onClose();
                if (videoListHelper != null) {
                    videoListHelper.refreshAdapterData();
                }
            }else {
                hideCardDialog();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Payment results go to the pay helper first. super sees them only when
        // handleActivityResult returns true, and nothing happens when no helper exists.
        if (requestCode == VipPaymentManager.PAY_REQUEST_CODE) {
            if (VipPaymentManager.getInstance().getPayHelper() != null) {

                if (VipPaymentManager.getInstance().getPayHelper().handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    public void showVipPurchase() {
        // The fragment and its callback are set up only once; later calls show the same instance
        // again.
        if(vipFragment==null) {
            vipFragment = VipPurchaseFragment.newInstance(userId, "2");
            vipFragment.setCallback(this);
        }
        FragmentUtils.showFragment(getSupportFragmentManager(), R.id.card_content, vipFragment);
        cardContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        if (cardContent.getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentUtils.hideFragment(getSupportFragmentManager(), vipFragment);
        cardContent.setVisibility(View.GONE);
    }
    /**
     * Runs on every block-list change, not only changes about userId; the isBlocked check against
     * the current list decides.
     */
    @Subscribe
    public void onForbiddenUser(BlockListManager.BlockListChangedEvent event) {
        // leave the player once the user is blocked
        if( BlockListManager.getInstance().isBlocked(userId)) {
            finish();
            return;
        }
    }



}
