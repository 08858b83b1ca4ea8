/*
 * Shows the profile of one AnchorProfile: avatar and cover image, name, ID, introduction, rating,
 * card price, follow button, a horizontal list of videos, and a looping video from the profile's
 * VCR URL in a VGGsyVideoView. The profile arrives through the arguments and is read back in
 * onViewCreated, which also asks VideoGameListCache to load data for the uid and then calls
 * loadIfReady. notifyVisible calls loadIfReady again; that method starts the video only while the
 * inherited visibleToUser flag is set and redraws through updateView in every case. Event bus
 * handlers redraw parts of the page when managers post results for this uid or for the active
 * profile. Losing visibility hides the info panels and pauses the video, and onDestroyView
 * releases the player.
 */
package com.brarano.app.ui.video;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brarano.app.R;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameListCache;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameManager3;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.ChatItem;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.adapter.VgPhotoListAdpater;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.ui.video.view.VGGsyVideoView;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.widget.CustomLinearLayoutManager;
import com.brarano.app.util.DelayRunner;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.callback.TaskCallback;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileFragment extends VisibleFragmentBase {
    /**
     * True from binding in onViewCreated until onDestroyView unbinds; loadIfReady and
     * onVisibilityLost read it before touching bound views.
     */
    private boolean viewCreated;

    private Unbinder unbinder;
    /**
     * Replaced in onViewCreated by the value from the arguments, so a value passed to setUser
     * before then does not survive. A null profile leaves the page in its empty state.
     */
    private AnchorProfile user;
    /**
     * Created once by setupPhotoList and reused on every later redraw.
     */
    private VgPhotoListAdpater photoAdapter;

    @BindView(R.id.ivUserAvtar)
    RoundedImageView ivUserAvtar;

    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;

    @BindView(R.id.ivFollow)
    ImageView ivFollow;

    @BindView(R.id.llComments)
    LinearLayout llComments;

    @BindView(R.id.tvIntro)
    TextView tvIntro;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tv_gift_count)
    TextView tv_gift_count;

    @BindView(R.id.tv_id)
    TextView tv_id;

    @BindView(R.id.tvLocation)
    TextView tvLocation;

    @BindView(R.id.llGift)
    LinearLayout llGift;

    @BindView(R.id.llChat)
    LinearLayout llChat;

    @BindView(R.id.tvCallTime)
    TextView tvCallTime;

    @BindView(R.id.tvGiftNum)
    TextView tvGiftNum;

    @BindView(R.id.llInfo)
    LinearLayout llInfo;

    @BindView(R.id.llInfoRight)
    LinearLayout llInfoRight;

    @BindView(R.id.ratingbar)
    RatingBar ratingbar;

    @BindView(R.id.tvCardPrice)
    TextView tvCardPrice;

    @BindView(R.id.rvVideos)
    RecyclerView rvVideos;

    /**
     * Set to null by releaseVideo, which is why pauseVideo, getCoverView and the delayed start all
     * check it.
     */
    @BindView(R.id.videoView)
    VGGsyVideoView videoView;

    private ObjectAnimator animator;

    /**
     * Sharing needs both a profile and a non-null VCR URL; otherwise the click does nothing.
     */
    @OnClick(R.id.share)
    public void onClickShare() {
        if (user != null && user.getVcrUrl() != null) {
            ShareManager.getInstance().share(getActivity(), user, null);
        }
    }

    @OnClick(R.id.llChat)
    public void onClickChat() {
        if (user != null) {
            PageRouter.openChat(ChatItem.fromProfile(user));
        }
    }

    /**
     * Posts a ProfileTabEvent with value 1 on the default bus; this class does not subscribe to
     * that event type itself.
     */
    @OnClick(R.id.tvJudgePeopleNum)
    public void onClickTvJudgePeopleNum() {
        ProfileTabEvent tabEvent = new ProfileTabEvent();
        tabEvent.setValue(1);
        EventBus.getDefault().post(tabEvent);
    }

    /**
     * Works like the judge-count click, but posts value 3.
     */
    @OnClick(R.id.tvGiftNum)
    public void onClickTvGiftNum() {
        ProfileTabEvent tabEvent = new ProfileTabEvent();
        tabEvent.setValue(3);
        EventBus.getDefault().post(tabEvent);
    }

    /**
     * Toggles the relation through FriendManager. A uid that is already a friend is unfollowed;
     * otherwise it is followed with a UserBrief holding the uid, nickname and head image. The
     * button itself is redrawn by onRecvRelation when a matching RelationChangedEvent arrives.
     */
    @OnClick(R.id.ivFollow)
    public void onClickIvFollow() {
        if (user != null) {
            String uid = user.getUId();
            if (FriendManager.getInstance().isFriend(uid)) {
                FriendManager.getInstance().unfollow(uid);
            } else {
                AnchorProfile profile = user;
                FeedListApi.UserBrief userInfo = new FeedListApi.UserBrief();
                if (profile != null) {
                    userInfo.uid = profile.getUId();
                    userInfo.nickName = profile.getNickName();
                    userInfo.headerUrl = profile.getHeadImg();
                } else {
                    userInfo.uid = uid;
                }

                FriendManager.getInstance().follow(userInfo);
            }
        }
    }

    /**
     * Opens the full profile page for this uid; it does nothing without a profile.
     */
    @OnClick(R.id.ivUserAvtar)
    public void onClickIvUserAvtar(){
        if (user != null) {
            PageRouter.openNewProfile(user.getUId());
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private final int requestCode = 201;

    public UserProfileFragment() {
    }

    public void setUser(AnchorProfile user) {
        this.user = user;
    }

    /**
     * A non-null profile is stored in the arguments, and the profile is also kept in the field;
     * onViewCreated reads it back from the arguments.
     */
    public static UserProfileFragment newInstance(AnchorProfile user) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        if (user != null) {
            args.putSerializable("user", user);
        }
        fragment.user = user;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_profile_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        // Reading from the arguments keeps the profile when the system recreates the fragment
        // through the no-argument constructor.
        user = (AnchorProfile) getArguments().getSerializable("user");
        if (user != null) {
            // onVGRecvListMgrEvent reacts to a CacheEvent of type 153 whose uid matches this
            // profile.
            VideoGameListCache.getInstance().loadGames(user.getUId());
        }
        // Also covers a fragment that was made visible before its view existed, when notifyVisible
        // found viewCreated false.
        loadIfReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released only when a view was created. releaseVideo also drops the option
        // builder, so a recreated view gets a freshly built one.
        if (viewCreated) {
            releaseVideo();
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
                viewCreated = false;
            }
        }

        // Ends any running animator, whether or not a view was created.
        cancelAnimator();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; the player and builder are kept for later use.
        pauseVideo();
    }

    /**
     * Redraws the page and, when visibleToUser is set, starts the video.
     */
    @Override
    protected void notifyVisible() {
        loadIfReady();
    }

    /**
     * Hides the panels and pauses only when the view exists and the inherited visibleToUser flag
     * is still set at the time this callback runs.
     */
    @Override
    protected void onVisibilityLost() {
        if (viewCreated && visibleToUser) {
            hideContent();
            pauseVideo();
        }
    }

    private void hideContent() {
        llInfoRight.setVisibility(View.GONE);
        llInfo.setVisibility(View.GONE);
        rlVideo.setVisibility(View.GONE);
    }

    // 第一次加载
    private boolean firstLoad = true;

    private boolean isAttached = true;

    /**
     * Returns the video view's cover image, or null once releaseVideo has cleared the video view.
     */
    private ImageView getCoverView() {
        if (videoView != null) {
            return videoView.getCoverImage();
        }
        return null;
    }

    /**
     * Returns false and does nothing before the view is bound. Otherwise it starts the video when
     * visibleToUser is set and redraws in both cases.
     */
    private boolean loadIfReady() {
        if (!viewCreated) {
            return false;
        }

        firstLoad = false;
        if (visibleToUser) {
            startLoad();
        }

        updateView();

        return true;
    }

    private void startLoad() {
        loadVideo();
    }

    private void loadVideo() {
        playVideo();
    }

    private void pauseVideo() {
        if (videoView != null) {
            videoView.pausePlay();
        }
    }

    /**
     * Plays the profile's VCR URL only when there is a profile and canPlayVideo allows it; playUrl
     * then ignores a blank URL.
     */
    private void playVideo() {
        if (user != null && canPlayVideo()) {
            playUrl(user.getVcrUrl());
        }
    }


    /**
     * Inside a CallChatActivity, playback follows that activity's scan state; in any other host,
     * or with no activity, it is always allowed.
     */
    private boolean canPlayVideo() {
        if (getActivity() != null && getActivity() instanceof CallChatActivity) {
            return ((CallChatActivity) getActivity()).isScanState();
        }
        return true;
    }

    /**
     * Option builder shared across playUrl calls; it is null until the first play and again after
     * releaseVideo.
     */
    GSYVideoOptionBuilder videoPlayer = null;

    private void releaseVideo() {
        if (videoView != null) {
            // playUrl sets the show type, a static setting shared by every GSY player in the
            // process, to 4, so releasing the video puts it back to the default.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
            videoView.release();
            videoView = null;
            videoPlayer = null;
        }
    }


    /**
     * Horizontal gaps for the video list, with s = dp2px(10). The first item gets 2s on the left
     * and the others get s; the last item gets 2s on the right and the others get 0. With three
     * items the left gaps are 2s, s, s and the right gaps are 0, 0, 2s; a single item gets 2s on
     * both sides.
     */
    private class PhotoSpacingDecoration extends RecyclerView.ItemDecoration {
        private VgPhotoListAdpater adapter;
        private int spacing;

        public PhotoSpacingDecoration(VgPhotoListAdpater adapter) {
            this.adapter = adapter;

            spacing = DensityUtils.dp2px(10.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = 0;
            outRect.bottom = 0;
            // A view with no adapter position yields -1 (RecyclerView.NO_POSITION). It then gets a
            // left gap of s, and a right gap of 2s only when the adapter is empty, because -1 then
            // equals count - 1.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = spacing * 2;
            } else {
                outRect.left = spacing;
            }

            if (adapter != null && position == adapter.getItemCount() - 1) {
                outRect.right = spacing * 2;
            } else {
                outRect.right = 0;
            }
        }
    }

    /**
     * Fills every panel when there is a profile and visibleToUser is set. Otherwise it hides the
     * info panels and the video container and shows only the cover, loaded with the profile's head
     * image.
     */
    private void updateView() {
        AnchorProfile profile = user;
        String imgUrl = profile != null ? profile.getHeadImg() : null;

        if (user != null && visibleToUser) {
            llInfoRight.setVisibility(View.VISIBLE);
            llInfo.setVisibility(View.VISIBLE);
            boolean liked = user.isFollowed();
            String name = user.getNickName();
            String location = user.getLocation();
            String signature = user.getSignature();
            float score = user.getScoreFloat();
            boolean identityVerified = user.isIdentityVerified();
            int giftCount = user.getGiftCount();
            // For uid "1234" the label reads "ID 1234"; a null uid gives "ID null".
            String idText = "ID " + user.getUId();
            // The appraisal count is turned into text here and shown in tvCallTime further down.
            String commentCount = "" + user.getAppraiseCnt();

            getCoverView().setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(getCoverView(), imgUrl, R.drawable.host_c_bg);
            int placeholder = R.drawable.def_header_icon_150_female;
            // Gender 1 selects the male placeholder avatar; every other value keeps the female
            // one.
            if (user != null && (user.getGender() == 1)) {
                placeholder = R.drawable.def_header_icon_150_man;
            }
            ImageLoader.getInstance().loadImage(ivUserAvtar, imgUrl, placeholder);

            bindBasicInfo();
            if (name == null) {
                name = "";
            }
            tvName.setText(name);
            tv_gift_count.setText(String.valueOf(giftCount));

            tv_id.setText(idText);
            // 地址
            if (!StringUtils.isEmpty(location)) {
                tvLocation.setText(location);
                tvLocation.setVisibility(View.GONE);
            } else {
                tvLocation.setVisibility(View.GONE);
            }

            if (identityVerified) {
                llComments.setVisibility(View.GONE);
            } else {
                llComments.setVisibility(View.GONE);
            }

            // 个人简介
            if (!StringUtils.isEmpty(signature)) {
                tvIntro.setText(signature);
            } else {
                // Without a signature, the fallback text depends on whether the identity is
                // verified.
                if (identityVerified) {
                    tvIntro.setText(R.string.signature_empty);
                } else {
                    tvIntro.setText(R.string.unhost_signature_empty);
                }
            }

            // When isFollowed is true, the intro and price views get an edit icon and open dialogs
            // for VideoGameManager's active profile rather than for this user, and the chat entry
            // is hidden. Otherwise the icons and click handlers are cleared, and the chat and gift
            // entries are shown.
            if (liked) {
                Resources resource = getResources();
                Drawable icon = resource.getDrawable(R.drawable.host_in_icon_re);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvIntro.setCompoundDrawables(null, null, icon, null);

                tvIntro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();
                        DialogFactory.showSignatureDialog(getActivity(), profile, new DialogCallback() {
                            @Override
                            public void onResult(int what, DialogItem item) {
                                // The dialog's "input" value is sent to UserManager as the new
                                // signature.
                                String input = item.get("input", String.class);
                                UserManager.getInstance().updateSignature(input);
                            }
                        });
                    }
                });
                // Goes through setCardPriceClick, so in restricted mode the price stays
                // unclickable even here.
                setCardPriceClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();
                        DialogFactory.showPriceDialog(getActivity(), profile, new DialogCallback() {
                            @Override
                            public void onResult(int what, DialogItem item) {

                            }
                        });
                    }
                });

                resource = getResources();
                icon = resource.getDrawable(R.drawable.host_in_icon_re);
                icon.setBounds(6, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvCardPrice.setCompoundDrawables(null, null, icon, null);

                llChat.setVisibility(View.GONE);
                llChat.setVisibility(View.GONE);
            } else {
                tvIntro.setCompoundDrawables(null, null, null, null);
                tvIntro.setOnClickListener(null);
                setCardPriceClick((View.OnClickListener)null);
                tvCardPrice.setCompoundDrawables(null, null, null, null);
                llChat.setVisibility(View.VISIBLE);
                llGift.setVisibility(View.VISIBLE);
            }

            // A null or empty price or unit becomes "" and the two are joined, e.g. "30" and
            // "/min" give "30/min". When both are empty, the price view is hidden.
            String price = user.getPrice();
            String priceUnit = user.getPriceUnit();

            if (StringUtils.isEmpty(price)) {
                price = "";
            }
            if (StringUtils.isEmpty(priceUnit)) {
                priceUnit = "";
            }
            if (StringUtils.isEmpty(price + priceUnit)) {
                // setCardPriceVisibility can still hide the price in restricted mode or for an
                // unverified profile.
                setCardPriceVisibility(View.GONE, identityVerified);
            } else {
                tvCardPrice.setText(price + priceUnit);
                setCardPriceVisibility(View.VISIBLE, identityVerified);
            }

            tvCallTime.setText(commentCount);
            ratingbar.setRating(score);
            refreshTabs();
            setupPhotoList();
            // Passes FriendManager's friend state; updateFollowButton combines it with the
            // profile's own isFollowed.
            updateFollowButton(FriendManager.getInstance().isFriend(user.getUId()));
        } else {
            llInfoRight.setVisibility(View.GONE);
            llInfo.setVisibility(View.GONE);
            rlVideo.setVisibility(View.GONE);
            getCoverView().setVisibility(View.VISIBLE);

            ImageLoader.getInstance().loadImage(getCoverView(), imgUrl, R.drawable.host_c_bg);
        }
    }

    private void bindBasicInfo() {}

    private void cancelAnimator() {
        if (animator != null) {
            animator.end();
        }
    }

    /**
     * The requested visibility is applied first and then forced to GONE in restricted mode or for
     * an unverified profile. VISIBLE therefore takes effect only for a verified profile outside
     * restricted mode.
     */
    private void setCardPriceVisibility(int visibility, boolean identityVerified) {
        tvCardPrice.setVisibility(visibility);
        if (MeowApp.getInstance().isRestrictedMode() || !identityVerified) {
            tvCardPrice.setVisibility(View.GONE);
        }
    }

    /**
     * In restricted mode any listener is dropped, so the price never reacts to clicks there.
     */
    private void setCardPriceClick(View.OnClickListener listener) {
        if (!MeowApp.getInstance().isRestrictedMode()) {
            tvCardPrice.setOnClickListener(listener);
        } else {
            tvCardPrice.setOnClickListener(null);
        }
    }

    private void refreshTabs() {
        refreshHeader();
    }

    private void refreshHeader() {}

    /**
     * The first call sets up the adapter, the horizontal layout manager, the spacing and the click
     * handling. Every call then shows the cached list and requests a reload when nothing is
     * cached.
     */
    private void setupPhotoList() {
        if (photoAdapter == null) {
            photoAdapter = new VgPhotoListAdpater(getContext());
            rvVideos.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvVideos.addItemDecoration(new PhotoSpacingDecoration(photoAdapter));
            rvVideos.setAdapter(photoAdapter);
            photoAdapter.setOnPhotoClickListener(new VgPhotoListAdpater.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int pos) {
                    openVideo(pos);
                }
            });
        }

        refreshPhotoList();

        ensurePhotoData();
    }

    // 打开视频
    private void openVideo(int pos) {
        // The clicked position is passed as a string next to the profile uid; the other arguments
        // are fixed values.
        if (user != null) {
            PageRouter.openShortVideoPage(user.getUId(), pos + "", "1", "1", null, true);
        }
    }

    /**
     * Uses the same account, page and limit as refreshPhotoList, so both read the same cache
     * entry. Only a null entry triggers reloadList; a cached empty list does not.
     * onVGPhotoListMgrEvent redraws the list when a type-181 event for this uid arrives.
     */
    private void ensurePhotoData() {
        String account = user != null ? user.getUId() : null;

        String page = "1";
        String limit = "1";

        ArrayList<VideoItem> list = VideoGameManager3.getInstance().getCachedList(account, page, limit);
        if (list == null) {
            VideoGameManager3.getInstance().reloadList(account, page, limit);
        }
    }

    /**
     * Puts the cached list, which may be null, into the adapter and redraws it. Before
     * setupPhotoList has created the adapter, nothing happens.
     */
    private void refreshPhotoList() {
        if (photoAdapter != null) {
            String account = user != null ? user.getUId() : null;
            String page = "1";
            String limit = "1";
            ArrayList<VideoItem> list = VideoGameManager3.getInstance().getCachedList(account, page, limit);
            photoAdapter.setPhotos(list);
            photoAdapter.notifyDataSetChanged();
            int count = photoAdapter.getItemCount();
            String text = ResourceUtils.getString(R.string.private_video_num);
            String countText = StringUtils.format(text, "" + count);
        }
    }

    /**
     * Type 110 with result 0 copies the price and unit of VideoGameManager's active profile, not
     * of this fragment's user, into the price view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent event) {
        if (event != null && event.getEventType() >= 0) {
            if (event.getEventType() == 110
                    && event.getResult() == 0) {
                AnchorProfile activeProfile = VideoGameManager.getInstance().getActiveProfile();
                if (activeProfile != null) {
                    tvCardPrice.setText(activeProfile.getPrice() + activeProfile.getPriceUnit());
                }
            }
        }
    }

    /**
     * Type 20 redraws the whole page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserManager.UserInfoEvent event) {
        if (event != null && event.getEventType() >= 0) {
            if (event.getEventType() == 20) {
                updateView();
            }
        }
    }

    /**
     * Type 1 pauses, and type 2 plays the URL carried in the event, but only while visible and
     * when the profile is followed. Type 3 hides the panels, type 4 redraws, and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadVideoEvent(CallChatActivity.ChatEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case 1:
                    pauseVideo();
                    break;
                case 2:
                    if (visibleToUser && user != null && user.isFollowed()) {
                        playUrl(event.getContent());
                    }
                    break;
                case 3:
                    hideContent();
                    break;
                case 4:
                    updateView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Refreshes only for type-181 events whose tid equals this profile's uid; a null value on
     * either side means the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGPhotoListMgrEvent(VideoGameManager3.ResultEvent event) {
        if (event != null && event.getEventType() == 181) {
            String account = user != null ? user.getUId() : null;
            if (account != null && event.tid != null && event.tid.equals(account)) {
                refreshPhotoList();
            }
        }
    }

    /**
     * Refreshes the header only for type-153 cache events whose uid equals this profile's uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGRecvListMgrEvent(VideoGameListCache.CacheEvent event) {
        if (event != null && event.getEventType() == 153) {
            String account = user != null ? user.getUId() : null;
            if (account != null && event.uid != null && event.uid.equals(account)) {
                refreshHeader();
            }
        }
    }

    /**
     * With no thread mode given, EventBus delivers this on the posting thread, whereas the
     * handlers above run on the main thread.
     */
    @Subscribe
    public void onRecvRelation(FriendManager.RelationChangedEvent event) {
        if (event.uid != null && user != null && user.getUId() != null && user.getUId().equals(event.uid)) {
            // Type 136 takes the liked flag from the event; type 135 asks FriendManager for the
            // current state instead.
            if (event.getEventType() == 136) {
                updateFollowButton(event.liked);
            } else if (event.getEventType() == 135) {
                updateFollowButton(FriendManager.getInstance().isFriend(event.uid));
            }
        }
    }

    /**
     * The button is hidden when the profile reports isFollowed or when liked is true, and visible
     * only when both are false. Once ButterKnife has unbound the view, ivFollow is null and
     * nothing happens.
     */
    private void updateFollowButton(boolean liked) {
        if (ivFollow != null) {
            if (user != null && user.isFollowed()) {
                ivFollow.setVisibility(View.GONE);
            } else if (liked) {
                ivFollow.setVisibility(View.GONE);
            } else {
                ivFollow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignores a blank URL. Otherwise it sets the global show type, points the builder at the URL,
     * binds it to videoView and starts playback 500 ms later.
     */
    private void playUrl(String videoUrl) {
        if (StringUtils.isBlank(videoUrl)) {
            return;
        }

        GSYVideoType.setShowType(4);
        // The builder is made only once, so the options from the first call are kept; later calls
        // apply only the new URL to videoView.
        if (videoPlayer == null) {
            videoPlayer = new GSYVideoOptionBuilder();
            videoPlayer.setIsTouchWiget(false).setUrl(videoUrl).setVideoTitle("").setCacheWithPlay(true).setRotateViewAuto(false)
                    .setHideKey(true).setLooping(true).setNeedShowWifiTip(false).setShowFullAnimation(false)
                    .setSoundTouch(false).setIsTouchWiget(false).setShowPauseCover(false).setIsTouchWigetFull(false)
                    .setNeedLockFull(true).setVideoAllCallBack(new com.shuyu.gsyvideoplayer.c.b_2() {
                @Override
                public void a(String url, Object... objects) {
                    super.a(url, objects);
                }

                @Override
                public void b(String url, Object... objects) {
                    super.b(url, objects);
                }

                @Override
                public void c(String url, Object... objects) {
                    super.c(url, objects);
                }
            }).build(videoView);
        } else {
            videoPlayer.setUrl(videoUrl).build(videoView);
        }

        // 延迟开始播放
        DelayRunner.postDelayed(500L, new TaskCallback() {
            @Override
            public void onCallback(Object... args) {
                // Checked because releaseVideo may have cleared the video view during the delay.
                if (videoView != null) {
                    videoView.startPlay();
                }
            }
        });
    }


    /**
     * Value holder that the judge-count and gift-count clicks post with 1 or 3.
     */
    public static class ProfileTabEvent {
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
