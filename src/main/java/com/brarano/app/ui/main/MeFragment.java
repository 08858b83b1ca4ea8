/*
 * Shows the current user's profile header, VIP status and menu rows, and sends taps to other pages
 * through PageRouter. onCreateView binds the views and fills them at once from UserManager's
 * current user using updateProfile and updateVipAndMenu. Both methods read the profile again on
 * each call instead of caching it. notifyVisible asks several managers to refresh. The screen
 * changes only when the main-thread EventBus handlers react to the results by re-running one or
 * both update methods.
 */
package com.brarano.app.ui.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.image.ImageLoader;
import com.brarano.app.logic.request.api.TaskListApi;
import com.brarano.app.logic.videogame.CallRecordManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.event.NetworkCheckEvent;
import com.brarano.app.ui.widget.CCCircleImageView;
import com.brarano.app.util.DensityUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends VisibleFragmentBase {

    @BindView(R.id.ivHeader)
    CCCircleImageView ivHeader;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvID)
    TextView tvID;
    @BindView(R.id.tvFollowingValue)
    TextView tvFollowingValue;
    @BindView(R.id.tvFollowValue)
    TextView tvFollowValue;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.rl_vip_coin)
    RelativeLayout rl_vip_coin;
    @BindView(R.id.tv_vip_coin_desc)
    TextView tv_vip_coin_desc;
    @BindView(R.id.iv_vip_coin_go)
    ImageView iv_vip_coin_go;
    @BindView(R.id.rl_vip_match)
    RelativeLayout rl_vip_match;
    @BindView(R.id.tv_vip_match_desc)
    TextView tv_vip_match_desc;
    @BindView(R.id.iv_vip_match_go)
    ImageView iv_vip_match_go;
    @BindView(R.id.rl_wallet)
    RelativeLayout rl_wallet;
    @BindView(R.id.rl_calllog)
    RelativeLayout rl_calllog;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.rl_talk)
    RelativeLayout rl_talk;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Fills the header from UserManager's current user. With no user it returns before touching
     * any view, so the views keep what they showed before.
     */
    private void updateProfile() {
        AnchorProfile profile = UserManager.getInstance().getCurrentUser();
        if (profile == null) {
            return;
        }
        ImageLoader.getInstance().loadAvatar(ivHeader, profile.getHeadImg());
        tvNickName.setText(profile.getNickName());
        tvID.setText("ID:" + profile.getUId());
        // Concatenating with "" turns the count into text. Passing the int to setText directly
        // would be treated as a string resource id.
        tvFollowingValue.setText("" + profile.getFollowCount());
        tvFollowValue.setText("" + profile.getFansCount());
        tvAge.setText("" + profile.getAge());

        int flagResId = profile.getFlagResId();

        ImageLoader.getInstance().loadImage(ivCountry, null, flagResId);

        // Gender 0 gets the female icon and 1 gets the male icon. Any other value leaves the age
        // field's existing icon unchanged.
        if (profile.getGender() == 0) {
            Drawable drawable = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.female);
            // setCompoundDrawables draws nothing without bounds. Both sides use the minimum width,
            // so the icon is square.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
            tvAge.setCompoundDrawables(drawable, null, null, null);
        } else if (profile.getGender() == 1) {
            Drawable drawable = ContextCompat.getDrawable(MeowApp.getInstance(), R.drawable.male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
            tvAge.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Fills one menu row, which must contain children with ids tvTitle, ivIcon and tvValue. An
     * iconRightResId of 0 or less means no extra icon. Otherwise the icon is drawn at the start of
     * the value text with 5 dp padding.
     */
    private void bindMenuItem(RelativeLayout itemView, int iconResId, int titleResId, String value,
                              int iconRightResId) {
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        ImageView iv_menu_icon = (ImageView) itemView.findViewById(R.id.ivIcon);
        TextView tvValue = (TextView) itemView.findViewById(R.id.tvValue);

        iv_menu_icon.setImageResource(iconResId);
        tvTitle.setText(titleResId);
        tvValue.setText(value);
        if (iconRightResId > 0) {
            Drawable drawable = ResourceUtils.getDrawable(iconRightResId);
            // Intrinsic width and height keep the drawable at its natural size, because
            // setCompoundDrawables needs explicit bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvValue.setCompoundDrawables(drawable, null, null, null);
            tvValue.setCompoundDrawablePadding(DensityUtils.dp2px(5.0F));
        }
    }

    /**
     * The four menu rows are bound even with no current user, with the wallet value left empty.
     * The VIP rows are updated only once a profile exists.
     */
    private void updateVipAndMenu() {
        AnchorProfile profile = UserManager.getInstance().getCurrentUser();

        // The wallet row shows the card count; for example, a count of 3 gives "3" next to the
        // card icon.
        bindMenuItem(rl_wallet, R.drawable.vikko_coin, R.string.my_coin,
                     ((profile != null) ? "" + profile.getCardCount() : ""), R.drawable.gc_icon_card);
        bindMenuItem(rl_calllog, R.drawable.vikko_calllog, R.string.chat_record, "", 0);
        bindMenuItem(rl_talk, R.drawable.icon_talk_to_admin, R.string.host_cooperation, "", 0);
        bindMenuItem(rl_setting, R.drawable.icon_set, R.string.action_setting, "", 0);

        if (profile == null) {
            return;
        }

        // The coin row follows isVip and the match row follows isMatchVip. Each one independently
        // picks its background, description, text colour and arrow icon from the active or
        // inactive variant.
        rl_vip_coin.setBackgroundResource(profile.isVip() ? R.drawable.bg_vip_coin_actived : R.drawable.bg_vip_coin_deactive);
        rl_vip_match.setBackgroundResource(profile.isMatchVip() ? R.drawable.bg_vip_match_actived : R.drawable.bg_vip_match_deactive);

        tv_vip_coin_desc.setText(profile.isVip() ? profile.getVipDesc() : getString(R.string.coin_vip_tips));
        tv_vip_coin_desc.setTextColor(ResourceUtils.getColor(profile.isVip() ? R.color.font_color_7 : R.color.font_color_0));

        tv_vip_match_desc.setText(profile.isMatchVip() ? profile.getMatchVipDesc() : getString(R.string.match_vip_tips));
        tv_vip_match_desc.setTextColor(ResourceUtils.getColor(profile.isMatchVip() ? R.color.font_color_7 : R.color.font_color_0));

        iv_vip_coin_go.setImageResource(profile.isVip() ? R.drawable.vip_enter_active : R.drawable.vip_enter_deactive);
        iv_vip_match_go.setImageResource(profile.isMatchVip() ? R.drawable.vip_enter_active : R.drawable.vip_enter_deactive);
    }

    /**
     * Handles every menu and VIP row, and the clicked view's id selects the destination.
     */
    @OnClick({R.id.rl_vip_coin, R.id.rl_vip_match, R.id.rl_wallet, R.id.rl_calllog, R.id.rl_setting, R.id.rl_talk, R.id.rl_vip})
    public void onItemClick(View view) {
        switch (view.getId()) {
            // rl_vip falls through to the coin case, so both open VIP purchase with type 0. The
            // match row uses type 1.
            case R.id.rl_vip:
            case R.id.rl_vip_coin:
                PageRouter.openVipBuy(null, "Me_Acitviy", 0);
                break;
            case R.id.rl_vip_match:
                PageRouter.openVipBuy(null, "Me_Acitviy", 1);
                break;
            case R.id.rl_wallet: {
                PageRouter.openCardBuy(null, "Me_Acitviy");
            }
            break;
            case R.id.rl_calllog:
                PageRouter.openCallHistory(0);
                break;
            case R.id.rl_setting:
                PageRouter.openPageById("other_setting");
                break;
            case R.id.rl_talk:
                // Opens a chat with one fixed user id.
                PageRouter.openChatByUid("56954043");
                break;
            default:
                break;
        }
    }

    /**
     * Editing opens only when VideoGameManager's active profile exists and has a non-empty uid.
     * The header itself is filled from UserManager instead.
     */
    @OnClick(R.id.ibSetting)
    public void onEditClick() {
        AnchorProfile profile = VideoGameManager.getInstance().getActiveProfile();

        if (profile != null && !StringUtils.isEmpty(profile.getUId())) {

            PageRouter.openProfileEdit();
        }
    }

    /**
     * followLayout opens the friends list with "0" and followingLayout with "1".
     */
    @OnClick({R.id.followingLayout, R.id.followLayout})
    public void onFollowClick(View view) {
        switch (view.getId()) {
            case R.id.followLayout: {
                PageRouter.openFriendsList("0");
                break;
            }
            case R.id.followingLayout: {
                PageRouter.openFriendsList("1");
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void notifyVisible() {
        UserManager.getInstance().refreshUserInfo();
        VideoGameManager.getInstance().requestAnchorInfo();
        VideoGameManager.getInstance().requestTasks();
        CallRecordManager.getInstance().requestSummary();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, v);

        // Fills the views from data already held by UserManager, before any refresh event arrives.
        updateProfile();
        updateVipAndMenu();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Negative and unlisted types are ignored. Type 116 with result 0 refreshes the VIP and menu
     * rows, but only if an active profile exists. Type 184 with result 0 refreshes the header.
     * Types 118 and 119 with result 0 refresh the menu only when the task list is non-empty. Type
     * 94 refreshes the header whatever the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoGameMgrEvent(VideoGameManager.ResultEvent event) {
        if (event == null || event.getEventType() < 0) {
            return;
        }

        switch (event.getEventType()) {
            case 116:
                if (event.getResult() == 0) {
                    if (VideoGameManager.getInstance().getActiveProfile() == null) {
                        return;
                    }

                    updateVipAndMenu();
                }
                break;
            case 184: {
                if (event.getResult() == 0) {
                    updateProfile();
                }
            }
            break;
            case 118:
            case 119: {
                if (event.getResult() == 0) {
                    TaskListApi.TaskInfo[] tasks = VideoGameManager.getInstance().getTasks();
                    if (tasks != null && tasks.length > 0) {
                        updateVipAndMenu();
                    }
                }
            }
            break;
            case 94: {
                updateProfile();
            }
            break;
        }
    }

    /**
     * Types 81 and 165 refresh both sections, but only when the event's uid equals the app's uid
     * and this fragment's activity is the current one. Events for other users or from screens not
     * on top are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProfileMgrEvent(UserManager.UserInfoEvent event) {
        if (event == null || event.getEventType() < 0) {
            return;
        }
        switch (event.getEventType()) {
            case 81:
            case 165: {
                if (MeowApp.getInstance().getUid().equals(event.uid) && PageRouter.getInstance().isCurrentActivity(getActivity())) {
                    updateProfile();
                    updateVipAndMenu();
                }
            }
            break;
        }
    }

    /**
     * Only type 172 is handled, and it refreshes both sections without checking a result code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVgHistoryEnvet(CallRecordManager.HistoryMgrEvent event) {
        if (event == null || event.getEventType() != 172) {
            return;
        }
        updateProfile();
        updateVipAndMenu();
    }

    @Subscribe
    public void onCheckNetWork(NetworkCheckEvent event) {

    }

}
