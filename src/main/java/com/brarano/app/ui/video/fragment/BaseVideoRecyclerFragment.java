/*
 * Shows a paged video list inside a pull-to-refresh layout and gates videos in namespace "1"
 * behind VIP status, the viewer being the anchor, or a purchase. onCreateView binds the views and
 * builds a VideoRecyclerController that uses this fragment both as data source for options, list
 * and loading, and as callback for access checks and buy requests. Buy taps set currentVideo and
 * either submit a purchase or open the VIP panel in flVip. EventBus results then reload the
 * adapter, open the card payment panel in card_content, or close an overlay. Playback resumes on
 * notifyVisible and pauses on onPause or onVisibilityLost.
 */
package com.brarano.app.ui.video.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.VipPaymentManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameManager3;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.VipProduct;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.event.EnabledTextModel;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.card.CardPayFragment;
import com.brarano.app.ui.video.purchase.VipPurchaseCallback;
import com.brarano.app.ui.video.purchase.VipPurchaseFragment;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.FragmentUtils;
import com.brarano.app.util.StringUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * Left abstract: refreshData, loadMoreData, getVideoList and onVideoListShown of
 * VideoListDataSource are not defined here. VideoListCallback is implemented without a type
 * argument, so the callback methods below take Object and cast it to VideoItem, which throws
 * ClassCastException for any other type.
 */
public abstract class BaseVideoRecyclerFragment extends VisibleFragmentBase implements VideoListCallback, VideoListDataSource<VideoItem>, VipPurchaseCallback,
        OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.flVip)
    FrameLayout flVip;
    @BindView(R.id.card_content)
    FrameLayout cardContent;


    VideoRecyclerController videoController;

    private Unbinder unbinder;

    private boolean isViewCreated;
    private boolean isVisibleToUser;

    VipPurchaseFragment vipFragment;
    CardPayFragment cardFragment;


    /**
     * Video last passed to unlockVideo or showVipPurchase; the payment result handlers and the
     * panel builders read it.
     */
    VideoItem currentVideo;

    /**
     * These option overrides are read once, by VideoRecyclerController.setupRecyclerView.
     */
    @Override
    public boolean isAutoPlayEnabled() {
        return true;
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    @Override
    public boolean isTitleShown() {
        return false;
    }

    @Override
    public boolean isCoverShown() {
        return true;
    }

    @Override
    public boolean isPauseOnScroll() {
        return false;
    }

    @Override
    public boolean isSnapEnabled() {
        return false;
    }

    @Override
    public int getInitialPosition() {
        return 0;
    }

    @Override
    public boolean canWatchVideo(Object videoItem) {
        return checkVideoAccess((VideoItem) videoItem);
    }

    @Override
    public void onVipPurchaseRequired(Object videoItem) {
        showVipPurchase((VideoItem) videoItem);
    }

    @Override
    public void onUnlockVideo(Object videoItem) {
        unlockVideo((VideoItem) videoItem);
    }



    @OnClick(R.id.card_content)
    public void onClickCardContent() {
        hideCardContent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, view);

        isViewCreated = true;

        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the controller unregisters it from EventBus and releases its adapter; nulling
        // it turns later resume, pause and refresh calls into no-ops.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        isViewCreated = false;
        isVisibleToUser = false;

        if (videoController != null) {
            videoController.detach();
            videoController = null;
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        onVisibilityLost();
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();

        isVisibleToUser = true;

        // The resume here only runs once the views have been created.
        if (isViewCreated && isVisibleToUser) {
            resumeVideos();
        }
    }

    @Override
    protected void onVisibilityLost() {
        pauseVideos();
    }

    /**
     * Data source and callback must be set before setupRecyclerView, which reads the display
     * options from the data source and hands the current callback to the adapter; if they were set
     * afterwards, the adapter would keep default options and a null callback.
     */
    protected void initViews() {
        videoController = new VideoRecyclerController();
        videoController.attach(getActivity());
        videoController.setDataSource(this);
        videoController.setCallback(this);
        videoController.setupRecyclerView(recyclerView);


        // Registers this fragment as the refresh and load-more listener; the callbacks come back
        // through onRefresh and onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh starts the first load without a user pull, reaching refreshData through
        // onRefresh.
        refreshLayout.autoRefresh();
        refreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));

        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Load-more runs only when the user pulls the footer, not automatically at the end of the
        // list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMoreData();
    }

    protected void resumeVideos() {
        if (videoController != null) {
            videoController.onResume();
        }
    }

    protected void pauseVideos() {
        if (videoController != null) {
            videoController.onPause();
        }
    }

    /**
     * Items that are null or whose namespace is not "1" always pass. A namespace "1" item passes
     * when it is already unlocked, or when isVip or MeowApp.isSelf for its anchor uid is true.
     * Example: a locked namespace "1" video, a viewer without VIP, and isSelf false for the anchor
     * return false.
     */
    public boolean checkVideoAccess(VideoItem videoItem) {
        if (videoItem != null && videoItem.getNamespace() != null && videoItem.getNamespace().equals("1")) {
            if (videoItem.isUnlocked()) {
                return true;
            }

            String userId = null;
            if (videoItem.getAnchor() != null) {
                userId = videoItem.getAnchor().getUId();
            }
            // The cached list is keyed by anchor uid, the item's type and namespace "1"; entries
            // are matched by video id.
            ArrayList<VideoItem> cachedList = VideoGameManager3.getInstance().getCachedList(userId, videoItem.type, "1");

            if (cachedList != null) {
                boolean isOnwer = false;
                boolean isBuied = false;
                for (VideoItem cacheVideoItem : cachedList) {
                    if (videoItem.getVideoId() != null && videoItem.getVideoId().equals(cacheVideoItem.getVideoId())) {
                        isOnwer = true;
                        if (videoItem.isUnlocked()) {
                            isBuied = true;
                        }
                        break;
                    }
                }
                if (isOnwer && isBuied) {
                    return true;
                }
            }

            // Access needs VIP or ownership of the video; a null userId counts as owned only if
            // isSelf accepts null.
            if (!isVip() && !MeowApp.getInstance().isSelf(userId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * False when there is no current user profile; otherwise the profile's isAnyVip result.
     */
    private boolean isVip() {
        boolean isVip = false;
        AnchorProfile currentUserProfile = UserManager.getInstance().getCurrentUser();
        if (currentUserProfile != null) {
            isVip = currentUserProfile.isAnyVip();
            if (isVip) {
                return isVip;
            }
        }

        return isVip;
    }

    /**
     * Null when there is no active profile or the profile has no chat video price; otherwise the
     * price is formatted into buy_private_video_with_card.
     */
    @Override
    public String getPurchaseHint() {
        String hint = null;
        AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();
        if (profile != null) {
            String price = profile.getChatVideoPrice();
            if (price != null) {
                hint = StringUtils.format(getString(R.string.buy_private_video_with_card), price);
            }
        }

        return hint;
    }

    /**
     * Items without an anchor are skipped because the anchor uid is part of the request.
     * currentVideo is stored first so the result handlers, which run later from EventBus, can find
     * the video and its anchor.
     */
    public void unlockVideo(VideoItem videoItem) {
        if (videoItem == null || videoItem.getAnchor() == null) {
            return;
        }

        this.currentVideo = videoItem;

        String namespace = videoItem.getNamespace();
        String videoId = videoItem.getVideoId();
        String anchorId = videoItem.getAnchor().getUId();
        String requestId = videoItem.getRequestId();
        String timestamp = videoItem.getTimestamp();

        VideoGameManager3.getInstance().submitVideoBuy(namespace, videoId, anchorId, requestId, timestamp, null);
    }

    @Subscribe
    public void onRecvGooglePayResult(EnabledTextModel enabledTextModel) {
        // Acts only on "MAIN_TAB" events, and dismisses the loading dialog even when there is no
        // current video with an anchor uid.
        if (!"MAIN_TAB".equals(enabledTextModel.text)) {
            return;
        }
        dismissLoadingDialog();
        if (currentVideo == null || currentVideo.getAnchor() == null || StringUtils.isEmpty(currentVideo.getAnchor().getUId())) {
            return;
        }

        String currentAnchorId = currentVideo.getAnchor().getUId();
        VipProduct pkg = VipPaymentManager.getInstance().getCurrentPackage();
        boolean isCurrentPkgGold = false;
        if (pkg != null) {
            isCurrentPkgGold = pkg.isGold();
        }

        // With enabled true, a gold current package closes the VIP panel, while any other package
        // or none closes the card payment panel; with enabled false nothing closes.
        if (enabledTextModel.enabled) {
            if (isCurrentPkgGold) {
                onClose();
            } else {
                hideCardContent();
            }
        }
    }

    public void showVipPurchase(VideoItem videoItem) {
        this.currentVideo = videoItem;
        showVipFragment();
    }

    /**
     * Type 81 reloads the list into the adapter; the presenter's onUserProfileMgrEvent also
     * handles type 81 of this same event.
     */
    @Subscribe
    public void onRecvUserInfo(UserManager.UserInfoEvent event) {
        if (event.getEventType() == 81) {
            if (videoController != null) {
                videoController.refreshAdapterData();
            }
        }
    }

    @Subscribe
    public void onRecvList(VideoGameManager3.ResultEvent event) {
        if (event == null) {
            return;
        }

        // Only type 177 is handled, and the loading dialog closes for any result. Result 0 reloads
        // the adapter, error code "300018" opens the card payment panel, and other failures change
        // nothing.
        if (event.getEventType() == 177) {
            dismissLoadingDialog();

            if (event.getResult() == 0) {
                if (videoController != null) {
                    videoController.refreshAdapterData();
                }
            } else {
                if ("300018".equals(event.errorCode)) {
                    showCardPurchase();
                }
            }
        }
    }

    /**
     * Subscribes to com.brarano.app.logic.VideoGameManager.ResultEvent, not the event of the
     * imported videogame manager; the presenter's block dialog calls requestGameStatus on that
     * class. Type 196 with result 0 reloads the adapter.
     */
    @Subscribe
    public void onBlock(com.brarano.app.logic.VideoGameManager.ResultEvent event) {
        if (event == null) {
            return;
        }

        if (event.getEventType() == 196 && event.getResult() == 0) {
            if (videoController != null) {
                videoController.refreshAdapterData();
            }
        }
    }

    /**
     * Creates a new CardPayFragment on every call; the video id is null when there is no current
     * video or it has no anchor.
     */
    private void showCardPurchase() {
        String videoId = null;
        if (currentVideo != null && currentVideo.getAnchor() != null) {
            videoId = currentVideo.getVideoId();
        }
        cardFragment = CardPayFragment.newInstance(videoId, "2");

        FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), R.id.card_content, cardFragment);

        cardContent.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early while the panel is hidden, so a second call does not remove the fragment
     * again.
     */
    private void hideCardContent() {
        if (cardContent.getVisibility() != View.VISIBLE) {
            return;
        }

        FragmentUtils.removeFragment(getActivity().getSupportFragmentManager(), cardFragment);

        cardContent.setVisibility(View.GONE);
    }

    /**
     * The VIP fragment is built on the first call with the id of the video that is current then,
     * and reused unchanged afterwards; it is given this fragment as its callback, so closing comes
     * through onClose.
     */
    public void showVipFragment() {
        if (vipFragment == null) {
            String videoId = null;
            if (currentVideo != null && currentVideo.getAnchor() != null) {
                videoId = currentVideo.getVideoId();
            }
            vipFragment = VipPurchaseFragment.newInstance(videoId, "2");
            vipFragment.setCallback(this);
        }

        FragmentUtils.addFragment(getActivity().getSupportFragmentManager(), R.id.flVip, vipFragment);
        flVip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        // Also reached from onRecvGooglePayResult; the visibility check turns a repeat call into a
        // no-op.
        if (flVip.getVisibility() != View.VISIBLE) {
            return;
        }

        FragmentUtils.removeFragment(getActivity().getSupportFragmentManager(), vipFragment);
        flVip.setVisibility(View.GONE);
    }

    @Override
    public int getBottomMargin() {
        return DensityUtils.dp2px(54.0F);
    }

    /**
     * A subclass may return another layout, but that layout must still hold the four ids bound
     * above.
     */
    protected int getLayoutId() {
        return R.layout.fragment_video_match;
    }
}
