/*
 * Turns taps from a video list, received as a VideoItemListener, into navigation, follow, like,
 * share, report, block and delete requests on the app managers. attach stores the context and
 * registers with EventBus, and detach unregisters. Bus events about comments, relations, shares
 * and profiles are reduced to two empty hooks, onUserStateChanged and onVideoListChanged. Those
 * hooks, the empty onResume and onPause, and several empty click handlers are left for subclasses
 * to override.
 */
package com.brarano.app.ui.video.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.ChatManager;
import com.brarano.app.logic.FriendManager;
import com.brarano.app.logic.request.FeedListApi;
import com.brarano.app.logic.share.ShareManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.VideoGameManager3;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.ChatItem;
import com.brarano.app.logic.videogame.model.VideoItem;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.dialog.DialogClickListener;
import com.brarano.app.ui.dialog.DialogUtils;
import com.brarano.app.ui.video.view.VideoItemListener;
import com.brarano.app.ui.widget.ActionSheet;
import com.brarano.app.ui.widget.PopupMenuItem;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoBasePresenter implements VideoItemListener {

    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * The isRegistered check avoids the exception EventBus throws when the same subscriber
     * registers twice, so attach may be called again.
     */
    public void attach(Context context) {
        this.context = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only unregisters; the context is kept, so getContext still returns it after detach.
     */
    public void detach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Empty lifecycle hooks; VideoRecyclerController forwards them to its adapter.
     */
    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Only an Activity context can go back; with any other context this does nothing.
     */
    @Override
    public void onBackClick() {
        if (getContext() != null && getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    @Override
    public void onAvatarClick(String uid) {

    }

    /**
     * Builds a popup menu anchored at view: when isMe is true it offers head-video and delete,
     * otherwise report and block. The switch cases 0, 1, 2 and 4 match the action ids given to
     * createActionItem.
     */
    @Override
    public void onMoreClick(View view, boolean isMe, String uId, String vid, String groupType) {

        ActionSheet actionSheet = new ActionSheet(getContext(), 1);
        if (isMe) {
            actionSheet.addItem(createActionItem(0, R.string.video_index, R.drawable.video_icon_fm), R.layout.action_video_game_item_vertical);
            actionSheet.addItem(createActionItem(1, R.string.delete, R.drawable.video_icon_delete), R.layout.action_video_game_item_vertical);
        } else {
            actionSheet.addItem(createActionItem(2, R.string.report, R.drawable.host_more_icon_jb), R.layout.action_video_game_item_vertical);
            actionSheet.addItem(createActionItem(4, R.string.block, R.drawable.host_more_icon_block), R.layout.action_video_game_item_vertical);
        }

        actionSheet.setCancelVisible(false);
        actionSheet.setTitleVisible(false);
        actionSheet.setMenuWidth(DensityUtils.dp2px(140.0F));

        actionSheet.setBackgroundRes(R.drawable.host_choose_pop_bg);
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener() {

            @Override
            public void onActionClick(ActionSheet as, int index, int command) {

                switch (command) {
                    case 0:
                        // Only the id is filled in, so setHeadVideo receives a VideoItem that
                        // carries just vid.
                        if (!StringUtils.isEmpty(vid)) {
                            VideoItem videoItem = new VideoItem();
                            videoItem.id = vid;
                            VideoGameManager3.getInstance().setHeadVideo(videoItem);
                        }
                        break;
                    case 1:

                        // Deletes a one-item list built from vid in the given groupType; an empty
                        // vid does nothing.
                        if (!StringUtils.isEmpty(vid)) {

                            ArrayList<VideoItem> vids = new ArrayList<VideoItem>();
                            VideoItem videoItem = new VideoItem();
                            videoItem.id = vid;
                            vids.add(videoItem);

                            VideoGameManager3.getInstance().deleteItems(groupType, vids);
                        }
                        break;
                    case 2:
                        // Report type is TYPE_ONE when the context is MainTabActivity and TYPE_TWO
                        // otherwise; an empty uId skips the report.
                        if (!StringUtils.isEmpty(uId)) {
                            String type = VideoGameManager.TYPE_ONE;
                            if (context instanceof MainTabActivity) {
                                type = VideoGameManager.TYPE_ONE;
                            } else {
                                type = VideoGameManager.TYPE_TWO;
                            }
                            PageRouter.openReport(uId, type, null, vid);
                        }
                        break;
                    case 3:
                        PageRouter.openWeb(ApiUrls.explanationUrl);
                        break;
                    case 4:
                        showBlockDialog(uId);
                        break;
                }
            }
        });
        actionSheet.showAt(view);
    }

    /**
     * The confirm dialog is shown with dialog id 0, and onClick acts only for that id, asking
     * com.brarano.app.logic.VideoGameManager (not the imported videogame one) to requestGameStatus
     * for the anchor.
     */
    private void showBlockDialog(final String anchorId) {
        DialogUtils.showConfirmDialog(context, new DialogClickListener() {
            @Override
            public void onClick(int dialogId, int position) {
                if (dialogId == 0) {
                    com.brarano.app.logic.VideoGameManager.getInstance().requestGameStatus(anchorId);
                }
            }

            @Override
            public void onItemClick(int dialogId, int position, int value) {

            }
        }, context.getString(R.string.block_dialog_content), context.getString(R.string.block), context.getString(R.string.not_now), 0);
    }

    /**
     * Opens the album page only for a non-blank current user id.
     */
    @Override
    public void onAddVideoClick() {
        String userId = MeowApp.getInstance().getUid();
        if (!StringUtils.isBlank(userId)) {
            PageRouter.openAlbumPage(userId, "2", null);
        }
    }

    /**
     * The icon is skipped when iconResId is 0 or negative.
     */
    private PopupMenuItem createActionItem(int action, int titleId, int iconResId) {
        PopupMenuItem menuItem = new PopupMenuItem(action, ResourceUtils.getString(titleId), null);
        if (iconResId > 0) {
            menuItem.setIcon(ResourceUtils.getDrawable(iconResId));
        }
        return menuItem;
    }

    /**
     * Toggles the relationship: a friend is unfollowed and anyone else is followed. The follow
     * request uses the cached profile's uid, nickname and head image when a profile exists;
     * otherwise only the uid is filled in.
     */
    @Override
    public void onFollowClick(String anchorId) {
        if (StringUtils.isEmpty(anchorId)) {
            return;
        }

        if (FriendManager.getInstance().isFriend(anchorId)) {
            FriendManager.getInstance().unfollow(anchorId);
        } else {
            AnchorProfile profile = UserManager.getInstance().getProfile(anchorId);

            FeedListApi.UserBrief user = new FeedListApi.UserBrief();
            if (profile != null) {
                user.uid = profile.getUId();
                user.nickName = profile.getNickName();
                user.headerUrl = profile.getHeadImg();
            } else {
                user.uid = anchorId;
            }
            FriendManager.getInstance().follow(user);
        }
    }

    @Override
    public void onPriceClick() {

    }

    /**
     * Opens a chat only when a cached profile exists; an unknown anchor id does nothing.
     */
    @Override
    public void onChatClick(String anchorId) {
        if (StringUtils.isEmpty(anchorId)) {
            return;
        }

        AnchorProfile profile = UserManager.getInstance().getProfile(anchorId);
        if (profile != null) {
            PageRouter.openChat(ChatItem.fromProfile(profile));
        }
    }

    /**
     * Both ids are required. Without a cached profile, one is built from the passed nickname, age
     * and city; the shared VideoItem carries only the id, the original url and the thumbnail.
     */
    @Override
    public void onShareClick(String anchorId, String vid, String nickname, int age, String city, String videoUrl, String videoPicUrl) {
        if (StringUtils.isEmpty(anchorId) || StringUtils.isEmpty(vid)) {
            return;
        }

        AnchorProfile profile = UserManager.getInstance().getProfile(anchorId);
        if (profile == null) {
            profile = new AnchorProfile();
            profile.setUId(anchorId);
            profile.setNickName(nickname);
            profile.setAge(age);
            profile.setLocation(city);
        }
        VideoItem item = new VideoItem();
        item.id = vid;
        item.originUrl = videoUrl;
        item.thumbUrl = videoPicUrl;

        ShareManager.getInstance().share(getContext(), profile, item);
    }

    @Override
    public void onCommentClick(String uid, String vid) {
        if (StringUtils.isEmpty(uid) || StringUtils.isEmpty(vid)) {
            return;
        }

        PageRouter.openVideoComments(uid, vid);
    }

    /**
     * The request depends on ChatManager's liked state for vid. If it is not yet liked,
     * loadVideoDetail runs whatever liked says. If it is already liked, loadVideoInfo runs only
     * when liked is true, and nothing runs when it is false.
     */
    @Override
    public void onLikeClick(String vid, boolean liked) {
        if (vid == null) {
            return;
        }
        if (!ChatManager.getInstance().isLiked(vid)) {
            ChatManager.getInstance().loadVideoDetail(vid);
        } else {
            if (liked) {
                ChatManager.getInstance().loadVideoInfo(vid);
            }
        }
    }

    @Override
    public void onBuyClick() {

    }

    @Override
    public void onCallClick(String anchorId) {
        if (StringUtils.isEmpty(anchorId)) {
            return;
        }

        PageRouter.openCallChatWithUser("scan", anchorId, 3);
    }

    /**
     * VideoRecyclerController overrides this and routes through its callback instead.
     */
    @Override
    public void onBuyByCardClick(String anchorId) {
        PageRouter.openVipBuyScene(anchorId, "Private_Video");
    }

    @Override
    public void onVideoEvent() {

    }

    @Override
    public void onVideoClick() {

    }

    /**
     * Event types 161, 162 and 164 forward the event's vid to onVideoListChanged, and other types
     * are ignored; delivery is on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCommentEvent(ChatManager.DynamicEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getEventType()) {
            case 161:
            case 162:
            case 164:
                onVideoListChanged(event.vid);
                break;
        }
    }

    /**
     * Types 135 and 136 forward the uid to onUserStateChanged; a null uid is dropped first.
     */
    @Subscribe
    public void onRecvRelation(FriendManager.RelationChangedEvent relationEvent) {
        if (relationEvent.uid == null) {
            return;
        }

        switch (relationEvent.getEventType()) {
            case 136:
            case 135:
                onUserStateChanged(relationEvent.uid);
                break;
        }
    }

    /**
     * Type 167 calls onVideoListChanged with null, so overriders receive no specific video id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareManager.ShareEvent shareEvent) {
        if (shareEvent == null) {
            return;
        }

        if (shareEvent.getEventType() == 167) {
            onVideoListChanged(null);
        }
    }

    /**
     * Negative event types are dropped, and type 81 forwards the uid to onUserStateChanged.
     * BaseVideoRecyclerFragment also handles type 81 of the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserManager.UserInfoEvent requestEvent) {
        if (requestEvent == null) {
            return;
        }

        if (requestEvent.getEventType() < 0) {
            return;
        }

        switch (requestEvent.getEventType()) {
            case 81:
                onUserStateChanged(requestEvent.uid);
                break;
        }
    }

    /**
     * Empty hooks fed by the bus handlers above; onVideoListChanged receives a video id from
     * comment events and null from share events.
     */
    public void onUserStateChanged(String uid) {

    }

    public void onVideoListChanged(String listName) {

    }
}
