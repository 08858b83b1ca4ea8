/*
 * Shows one user's profile, chosen by the "uid" extra, with two grids of that user's videos:
 * private ("1") and public ("2"), switched by a radio group. onCreate requests the profile only
 * when UserManager has none cached, and asks VideoGameManager3 to reload both lists. After that
 * the screen redraws from those caches in onResume and whenever EventBus delivers profile,
 * relation, video-list, cache or block-list events. The videoType field is shared by the radio
 * listener, loadVideoList and onRecvVideoList, and decides which grid is visible and filled.
 * Follow, chat, call, report and block actions go through FriendManager, PageRouter and the dialog
 * helpers.
 */
package com.brarano.app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.mmin18.widget.RealtimeBlurView;
import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StatusBarUtil;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.AppUtils;
import com.brarano.app.logic.BlockListManager;
import com.brarano.app.logic.BlackListManager;
import com.brarano.app.logic.ChatManager;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameListCache;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameManager3;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.ChatItem;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.ui.dialog.DialogClickListener;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.widget.CCCircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileActivity extends BaseActivity {

    @BindView(R.id.big_user_head)
    ImageView bigUserHead;
    @BindView(R.id.user_head)
    CCCircleImageView userHead;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rb_private_video)
    RadioButton rbPrivateVideo;
    @BindView(R.id.rb_video)
    RadioButton rbVideo;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.grid_private_video)
    GridLayout gridPrivateVideo;
    @BindView(R.id.grid_video)
    GridLayout gridVideo;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.tvFollowingNum)
    TextView tvFollowingNum;
    @BindView(R.id.tvFollowerNum)
    TextView tvFollowerNum;
    @BindView(R.id.btn_call)
    RelativeLayout btnCall;
    @BindView(R.id.tv_price)
    TextView tv_price;

    /**
     * Read by getExtra from the "uid" extra and left null when the intent carries no extras. Every
     * profile, video-list, relation and block lookup on this screen is keyed by it.
     */
    private String userId;
    // "1" = private videos, "2" = public videos
    private String videoType = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.user_profile_activity;
    }

    @Override
    protected void getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("uid");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request is only made when nothing is cached. If a profile is cached, onResume shows
        // it at once; otherwise onRecvUserInfo rebinds when the answer arrives as event type 81.
        if (UserManager.getInstance().getProfile(userId) == null) {
            UserManager.getInstance().requestUserInfo(userId);
        }

        // Both lists are reloaded up front so either tab has data when it is picked; the results
        // arrive through onRecvVideoList. The third argument "1" is the same one passed to every
        // getCachedList call here.
        VideoGameManager3.getInstance().reloadList(userId,"2","1");
        VideoGameManager3.getInstance().reloadList(userId,"1","1");
        // This gives the button its starting style. bindUserInfo separately hides or shows the
        // button from the profile's own isFollowed flag.
        boolean isfriend = FriendManager.getInstance().isFriend(userId);
        setFollowState(isfriend);

        // The listener stores the new type, swaps which grid is visible, then refills the chosen
        // grid from cache. An unmatched id leaves videoType unchanged but still refills.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.rb_private_video:
                        videoType = "1";
                        gridPrivateVideo.setVisibility(View.VISIBLE);
                        gridVideo.setVisibility(View.GONE);
                        break;
                    case R.id.rb_video:
                        videoType = "2";
                        gridPrivateVideo.setVisibility(View.GONE);
                        gridVideo.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                loadVideoList();
            }
        });

        // The listener is registered before this call so that a change of checked button made here
        // reaches it. videoType already defaults to "2" to match this public tab.
        radioGroup.check(R.id.rb_video);
    }

    @Override
    protected void setStatusBarIconStyle() {
        StatusBarUtil.setStatusBarIconDark(this, false);
    }


    /**
     * Runs on every return to the screen, so profile fields and the selected grid reflect whatever
     * the caches gained while another screen was on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindUserInfo();
        loadVideoList();
    }

    /**
     * Only event type 81 rebinds. The event's user is not checked, so info arriving for any user
     * re-reads this user's profile from cache.
     */
    @Subscribe
    public void onRecvUserInfo(UserManager.UserInfoEvent event) {
        if (event.getEventType() == 81) {
            bindUserInfo();
        }
    }

    /**
     * Type 136 carries a uid and a liked flag, which are applied only when the uid matches this
     * profile. Type 135 carries nothing used here, so friendship is re-read from FriendManager.
     */
    @Subscribe
    public void onRecvRelation(FriendManager.RelationChangedEvent event) {
        if (event.getEventType() == 136) {
            if (event.uid.equals(userId)) {
                setFollowState(event.liked);
            }
        } else if ((event.getEventType() == 135)) {
            setFollowState(FriendManager.getInstance().isFriend(userId));
        }
    }

    /**
     * Restyles the follow button only; its visibility is set in bindUserInfo. setCompoundDrawables
     * draws nothing without bounds, so the unfollowed icon gets bounds from its minimum size
     * before being attached.
     */
    private void setFollowState(boolean isFollowed) {
        if (isFollowed) {
            tvFollow.setText(ResourceUtils.getString(R.string.followed));
            tvFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_4));
            tvFollow.setCompoundDrawables(null, null, null, null);
            tvFollow.setBackgroundResource(R.drawable.bg_corner_followed_bg);
        } else {
            tvFollow.setText(ResourceUtils.getString(R.string.follow));
            tvFollow.setTextColor(ResourceUtils.getColor(R.color.font_color_0));
            Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_follow_n);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tvFollow.setCompoundDrawables(drawableLeft, null, null, null);
            tvFollow.setBackgroundResource(R.drawable.bg_corner_follow_bg);
        }
    }

    /**
     * For type 181 the cached list for event.type is fetched. Visibility is swapped only when that
     * type is the selected tab, but the matching grid is filled either way, so switching tabs
     * later shows it at once. Types other than "1" and "2" are ignored.
     */
    @Subscribe
    public void onRecvVideoList(VideoGameManager3.ResultEvent event) {
        if (event.getEventType() == 181) {
            ArrayList<VideoItem> appList = VideoGameManager3.getInstance().getCachedList(userId,event.type,"1");
            if(event.type.equals("1")){
                if(videoType.equals(event.type)){
                    gridPrivateVideo.setVisibility(View.VISIBLE);
                    gridVideo.setVisibility(View.GONE);
                }
                fillVideoGrid(gridPrivateVideo, appList,true);
            }else if(event.type.equals("2")){
                if(videoType.equals(event.type)){
                    gridPrivateVideo.setVisibility(View.GONE);
                    gridVideo.setVisibility(View.VISIBLE);
                }
                fillVideoGrid(gridVideo, appList,false);
            }
        }
    }

    /**
     * Fills only the grid for the current videoType, from cache alone; it makes no network
     * request.
     */
    private void loadVideoList() {
        ArrayList<VideoItem> appList = VideoGameManager3.getInstance().getCachedList(userId,videoType,"1");
        if(videoType.equals("1")){
            fillVideoGrid(gridPrivateVideo, appList,true);
        }else if(videoType.equals("2")){
            fillVideoGrid(gridVideo, appList,false);
        }
    }

    /**
     * A null or empty list returns before removeAllViews, so the grid keeps its previous tiles.
     * Otherwise every tile is rebuilt in list order. Tile width is half of the screen less 27.5dp;
     * for example, with a 1080 px screen and dp2px(27.5f) returning 55, w = (1080 - 55) / 2 = 512
     * after integer division. The height is a fixed 225dp.
     */
    private void fillVideoGrid(GridLayout gridLayout, ArrayList<VideoItem> appList,final boolean isPrivate) {

        if (appList == null || appList.size() == 0) {
            return;
        }
        gridLayout.removeAllViews();

        int w = (DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(27.5f)) / 2;
        int h = DensityUtils.dp2px(225.0f);
        for (int i = 0; i < appList.size(); ++i) {
            VideoItem item = appList.get(i);
            View view = getLayoutInflater().inflate(R.layout.private_video_item, null);
            LinearLayout praiseLayout = (LinearLayout) view.findViewById(R.id.praise_layout);
            TextView tvParise = (TextView) view.findViewById(R.id.tv_parise);
            ImageView ivParise = (ImageView) view.findViewById(R.id.iv_parise);

            ImageView ibPlay = (ImageView) view.findViewById(R.id.ibPlay);
            ImageView ivImage = (ImageView) view.findViewById(R.id.ivVideoThumb);
            RealtimeBlurView ivMask = (RealtimeBlurView) view.findViewById(R.id.ivMask);
            // Private tiles are unblurred for VIP profiles; otherwise the blur shows when
            // item.isUnlocked() is false. Public tiles are never blurred.
            if (isPrivate) {
                AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();
                if(profile != null && profile.isVip()){
                    ivMask.setVisibility(View.GONE);
                }
                else{
                    ivMask.setVisibility(item.isUnlocked() ? View.GONE : View.VISIBLE);
                }
            }
            else{
                ivMask.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().loadImage(ivImage, item.thumbUrl);
            // Like counts are set only on public tiles; private tiles keep the layout's text.
            if(!isPrivate) {
                tvParise.setText(ChatManager.getInstance().getLikeCount(item));
            }
            // swallow clicks on the praise area so they do not open the video
            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The loop index is copied into a final local so the click listener can use it. It is
            // passed as text, giving the tile's position in the same cached list the viewer opens.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isPrivate) {
                        PageRouter.openShortVideo(userId, "" + index,"1", false);
                    }
                    else{
                        PageRouter.openShortVideoFromFeed(userId,"" + index,true,"1");
                    }
                }
            });

            // Each tile gets the fixed w by h size before being appended, giving two tiles per row
            // at that width.
            view.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
            gridLayout.addView(view);
        }
    }

    /**
     * When no profile is cached, only the flag visibility and the follow button (shown, since
     * isFollowed stays false) are updated. refreshContent is called in every case.
     */
    private void bindUserInfo() {
        boolean isFollowed = false;
        AnchorProfile hostInfo = UserManager.getInstance().getProfile(userId);
        if (hostInfo != null) {

            isFollowed = hostInfo.isFollowed();

            ImageLoader.getInstance().loadImage(bigUserHead, hostInfo.getHeadImg());
            Glide.with(this).load(hostInfo.getHeadImg()).into(userHead);
            tvNickname.setText(hostInfo.getNickName());

            if (hostInfo.isHumanAuth()) {

                Drawable drawable = ContextCompat.getDrawable(MeowApp.getAppContext(), R.drawable.authed);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                tvNickname.setCompoundDrawables(null, null, drawable, null);
            } else {
                tvNickname.setCompoundDrawables(null, null, null, null);
            }

            // Concatenating with an empty string turns the age into text; without it, setText
            // would take an int as a resource id.
            tvAge.setText("" + hostInfo.getAge());

            // An empty signature falls back to one of two placeholder strings, picked by
            // isIdentityVerified.
            if (StringUtils.isEmpty(hostInfo.getSignature())) {

                if (hostInfo.isIdentityVerified()) {
                    tvDesc.setText(getString(R.string.signature_empty));
                } else {
                    tvDesc.setText(R.string.unhost_signature_empty);
                }
            } else {
                tvDesc.setText(hostInfo.getSignature());
            }


            // Only genders 0 and 1 set an icon; any other value leaves tvAge's previous compound
            // drawable in place.
            if (hostInfo.getGender() == 0) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.female_profile);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                tvAge.setCompoundDrawables(drawable, null, null, null);
            } else if (hostInfo.getGender() == 1) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.male_profile);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                tvAge.setCompoundDrawables(drawable, null, null, null);
            }

            // The flag is loaded from a resource id rather than a URL, so null is passed for the
            // URL.
            int resId = hostInfo.getFlagResId();
            ImageLoader.getInstance().loadImage(this.ivCountry, null, resId);
            tvFollowingNum.setText("" + hostInfo.getFollowCount());
            tvFollowerNum.setText("" + hostInfo.getFansCount());
            // Price and unit are joined with no separator between them.
            tv_price.setText(hostInfo.getPrice() + hostInfo.getPriceUnit());
        }

        // Flag visibility depends only on AppUtils.isSupported(), and is set even when no profile
        // is cached.
        this.ivCountry.setVisibility(AppUtils.isSupported() ? View.VISIBLE : View.GONE);

        // Hides the button outright when the profile reports this user is followed; setFollowState
        // only restyles it.
        if (isFollowed) {
            this.tvFollow.setVisibility(View.GONE);
        } else {
            this.tvFollow.setVisibility(View.VISIBLE);
        }

        refreshContent();
    }

    /**
     * The follow click toggles on FriendManager's friendship state. When no profile is cached, a
     * follow sends a brief carrying only the uid.
     */
    @OnClick({R.id.btn_back, R.id.btnRight, R.id.tv_follow, R.id.btn_call, R.id.btn_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnRight:
                showMoreDialog();
                break;
            case R.id.tv_follow:
                if (FriendManager.getInstance().isFriend(userId)) {
                    FriendManager.getInstance().unfollow(userId);
                } else {
                    FeedListApi.UserBrief userBrief = new FeedListApi.UserBrief();
                    AnchorProfile profile = UserManager.getInstance().getProfile(userId);
                    if (profile != null) {
                        userBrief.uid = profile.getUId();
                        userBrief.nickName = profile.getNickName();
                        userBrief.headerUrl = profile.getHeadImg();
                    } else {
                        userBrief.uid = userId;
                    }
                    FriendManager.getInstance().follow(userBrief);
                }
                break;
            // Chat opens only when a profile is cached; otherwise the click does nothing.
            case R.id.btn_chat: {
                AnchorProfile profile = UserManager.getInstance().getProfile(userId);
                if (profile != null) {
                    PageRouter.openChat(ChatItem.fromProfile(profile));
                }
                break;
            }
            case R.id.btn_call:
                PageRouter.openCallChatWithUser("scan", userId, 0);
                break;
        }
    }

    /**
     * Delivered on the main thread. Null events are ignored; only type 153 for this same user
     * calls refreshContent, and both ids must be non-null before comparing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVGRecvListMgrEvent(VideoGameListCache.CacheEvent event) {
        if (event == null)
            return;

        if (event.getEventType() == 153) {
            if (userId != null && event.uid != null) {
                if (event.uid.equals(userId)) {
                    refreshContent();
                }
            }
        }
    }

    private void refreshContent() {

    }

    /**
     * Button index 0 is the first label passed, "block", and it blocks target; the other button
     * just dismisses.
     */
    private void showBlockDialog(final String target) {
        DialogUtils.showConfirmDialog(this, new DialogClickListener() {
            @Override
            public void onButtonClick(int btnIndex, int tag) {
                if (btnIndex == 0) {
                    BlackListManager.getInstance().block(target);
                }
            }

            @Override
            public void onItemClick(int btnIndex, int itemIndex, int tag) {

            }
        }, getString(R.string.block_dialog_content), getString(R.string.block), getString(R.string.not_now), 0);
    }


    /**
     * Item 0 is report and item 1 is block, in the order of btnes. Only button index 0 is handled,
     * and report is skipped when userId is empty.
     */
    private void showMoreDialog() {
        int[] btnes = {R.string.report, R.string.block};
        DialogUtils.showMenuDialog(this, new DialogClickListener() {
            @Override
            public void onItemClick(int btnIndex, int itemIndex, int tag) {
                if (btnIndex == 0) {
                    switch (itemIndex) {
                        case 0:
                            if(!StringUtils.isEmpty(userId))
                            PageRouter.openReport(userId, VideoGameManager.TYPE_FOUR,null,null);
                            break;
                        case 1:
                            showBlockDialog(userId);
                            break;

                    }
                }
            }

            @Override
            public void onButtonClick(int btnIndex, int itemIndex) {

            }
        }, btnes, 0);
    }

    /**
     * Closes the screen on any block-list change that leaves this user blocked.
     */
    @Subscribe
    public void onForbiddenUser(BlockListManager.BlockListChangedEvent event) {
        if (BlockListManager.getInstance().isBlocked(userId))
            finish();
    }
}
