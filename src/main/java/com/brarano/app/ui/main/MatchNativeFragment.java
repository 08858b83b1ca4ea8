/*
 * Shows the random-match entry screen: a ripple animation, the user's card count, the
 * match_vip_desc block and a label for the current match filter, with a tap on the background
 * opening random matching. The filter choice lives in GameFilterManager. A drop-down popup of
 * radio buttons writes it, and updateFilterLabel reads it back to set the label text and icon.
 * refreshCoinInfo runs on creation, resume, visibility and filter or user events, and it always
 * ends by refreshing the label. While camera or audio permission is missing, a dialog offers the
 * app settings.
 */
package com.brarano.app.ui.main;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.logic.videogame.GameFilterManager;
import com.brarano.app.logic.videogame.UserManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.videogame.model.FilterItem;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.permission.PermissionHelper;
import com.brarano.app.util.permission.PermissionChecker;
import com.skyfishjy.library.RippleBackground;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchNativeFragment extends VisibleFragmentBase {

    @BindView(R.id.tvPriceChat)
    TextView tvPriceChat;

    @BindView(R.id.tvCoinNumber)
    TextView tvCoinNumber;//硬币数量

    @BindView(R.id.rippleBackground)
    RippleBackground rippleBackground;//背景线

    @BindView(R.id.btn_filter)
    LinearLayout btn_filter;//筛选键

    @BindView(R.id.match_vip_desc)
    LinearLayout match_vip_desc;//会员

    private PermissionDialog permissionDialog;

    /**
     * Built on first use and then reused, so its radio buttons and listener carry over between
     * openings.
     */
    private PopupWindow filterPopup;
    /**
     * True from onCreateView until onDestroyView; notifyVisible uses it to skip the permission
     * dialog when no views exist.
     */
    private boolean viewReady;

    @OnClick(R.id.btn_filter)
    public void onBtnFilterClicked() {
        onFilterToggle();
    }

    @OnClick(R.id.bg)
    public void onMatchClicked() {
        PageRouter.openRandomMatch();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_native, container, false);
        ButterKnife.bind(this, view);
        // viewReady is set first so that callbacks fired by the steps below see the views as
        // ready. loadFilterItems fetches the filter options ahead of a tap on the filter button.
        viewReady = true;
        registerPermissionListener();
        GameFilterManager.getInstance().loadFilterItems();
        refreshCoinInfo();
        return view;
    }
    /**
     *过滤器菜单弹出
     */
    private void showFilterPopup() {
        if (filterPopup == null) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_pop_layout, null);
            filterPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null, fully transparent background with outside touch enabled lets a tap
            // outside close the popup without a visible frame.
            filterPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            filterPopup.setOutsideTouchable(true);
        }
        filterPopup.setFocusable(true);
        final RadioGroup radioGroup = (RadioGroup) filterPopup.getContentView().findViewById(R.id.radio_group);
        RadioButton radio_both = (RadioButton) filterPopup.getContentView().findViewById(R.id.radio_both);
        RadioButton radio_male = (RadioButton) filterPopup.getContentView().findViewById(R.id.radio_male);
        RadioButton radio_female = (RadioButton) filterPopup.getContentView().findViewById(R.id.radio_female);
        RadioButton radio_super = (RadioButton) filterPopup.getContentView().findViewById(R.id.radio_super);

        RelativeLayout free_item = (RelativeLayout) filterPopup.getContentView().findViewById(R.id.free_item);
        TextView tv_price_free = (TextView) filterPopup.getContentView().findViewById(R.id.tv_price_free);

        RelativeLayout male_item = (RelativeLayout) filterPopup.getContentView().findViewById(R.id.male_item);
        TextView tv_price_male = (TextView) filterPopup.getContentView().findViewById(R.id.tv_price_male);

        RelativeLayout female_item = (RelativeLayout) filterPopup.getContentView().findViewById(R.id.female_item);
        TextView tv_price_female = (TextView) filterPopup.getContentView().findViewById(R.id.tv_price_female);

        RelativeLayout super_item = (RelativeLayout) filterPopup.getContentView().findViewById(R.id.super_item);
        TextView tv_price_super = (TextView) filterPopup.getContentView().findViewById(R.id.tv_price_super);

        // A row and its radio button become visible only for filter types the manager lists, with
        // that type's price; absent types keep the layout's default visibility. The pairs are type
        // 5 both, 0 female, 1 male, 4 super.
        List<FilterItem> filterItems = GameFilterManager.getInstance().getFilterItems();
        if (filterItems != null && filterItems.size() > 0) {
            for (FilterItem one : filterItems) {
                if (one.getType() == 5) {
                    free_item.setVisibility(View.VISIBLE);
                    radio_both.setVisibility(View.VISIBLE);
                    tv_price_free.setText(""+one.getPrice());
                }

                if (one.getType() == 0) {
                    female_item.setVisibility(View.VISIBLE);
                    radio_female.setVisibility(View.VISIBLE);
                    tv_price_female.setText(""+one.getPrice());
                }

                if (one.getType() == 1) {
                    male_item.setVisibility(View.VISIBLE);
                    radio_male.setVisibility(View.VISIBLE);
                    tv_price_male.setText(""+one.getPrice());
                }
                if(one.getType() == 4) {
                    super_item.setVisibility(View.VISIBLE);
                    radio_super.setVisibility(View.VISIBLE);
                    tv_price_super.setText("" + one.getPrice());
                }
            }
        }

        // The listener is attached before the check below, so that check can call it and write the
        // same type back. Each change also refreshes the label.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_male:
                        GameFilterManager.getInstance().setFilterType(1);
                        break;
                    case R.id.radio_female:
                        GameFilterManager.getInstance().setFilterType(0);
                        break;
                    case R.id.radio_super:
                        GameFilterManager.getInstance().setFilterType(4);
                        break;
                    case R.id.radio_both:
                        GameFilterManager.getInstance().setFilterType(5);
                        break;
                }
                updateFilterLabel();
            }
        });
        // Checks the button for the type resolveFilterType returns. A type with no button, such as
        // 2, leaves the group's checked state unchanged.
        int type = GameFilterManager.getInstance().resolveFilterType();
        switch (type) {
            case 0:
                radioGroup.check(R.id.radio_female);
                break;
            case 1:
                radioGroup.check(R.id.radio_male);
                break;
            case 5:
                radioGroup.check(R.id.radio_both);
                break;
            case 4:
                radioGroup.check(R.id.radio_super);
                break;
        }
        filterPopup.showAsDropDown(btn_filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();
        refreshCoinInfo();
        // Without views the permission dialog is skipped; refreshCoinInfo above already tolerates
        // null views.
        if (viewReady) {
            updatePermissionDialog();
        }
        // The running check stops repeated visibility events from restarting the ripple.
        if (rippleBackground != null && !rippleBackground.isRippleAnimationRunning()) {
            rippleBackground.startRippleAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCoinInfo();
    }

    @Override
    protected void onVisibilityLost() {
        super.onVisibilityLost();
        stopAnimation();
        if (rippleBackground != null) {
            rippleBackground.stopRippleAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnimation();
    }

    /**
     * Refreshes only the coin line and label, and never opens the popup. After onFilterToggle has
     * started a load, the user must tap again to see the options.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchFilterEvent(GameFilterManager.FilterEvent event) {
        refreshCoinInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserManager.UserInfoEvent event) {
        // Type 81 refreshes the coin line. Type 20 picks a default filter from the current user's
        // gender: gender 0 gets type 5 and gender 1 gets type 0, while any other gender keeps the
        // current type.
        if (event.getEventType() == 81) {
            refreshCoinInfo();
        } else if(event.getEventType() == 20) {
            AnchorProfile active = UserManager.getInstance().getCurrentUser();
            if(active != null) {
                if(active.getGender() == 0) {
                    GameFilterManager.getInstance().setFilterType(5);
                } else if(active.getGender() == 1) {
                    GameFilterManager.getInstance().setFilterType(0);
                }
            }
            updateFilterLabel();
        }

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private void onFilterToggle() {
        // With no options loaded yet, the tap starts a load instead of opening the popup, so the
        // popup never opens empty.
        List<FilterItem> filters = GameFilterManager.getInstance().getFilterItems();
        if (filters == null || filters.size() <= 0) {
            GameFilterManager.getInstance().loadFilterItems();
        } else {
            showFilterPopup();
        }
    }

    /**
     *更新标签选项
     */
    private void updateFilterLabel() {
        if (tvPriceChat == null)
            return;
        // Starts with the female icon, so type 2, which sets only text, shows that icon. Type 0
        // and any value not listed take the default branch. Example: type 4 gives the rank_hot
        // text with the super icon.
        int selection = R.drawable.filter_choosed_female;
        switch (GameFilterManager.getInstance().resolveFilterType()) {
            case 0:
            default:
                tvPriceChat.setText(ResourceUtils.getString(R.string.woman));
                selection = R.drawable.filter_choosed_female;
                break;
            case 1:
                tvPriceChat.setText(ResourceUtils.getString(R.string.man));
                selection = R.drawable.filter_choosed_male;
                break;
            case 2:
                tvPriceChat.setText(ResourceUtils.getString(R.string.all));
                break;
            case 4:
                tvPriceChat.setText(ResourceUtils.getString(R.string.rank_hot));
                selection = R.drawable.filter_choosed_super;
                break;
            case 5:
                tvPriceChat.setText(ResourceUtils.getString(R.string.show_private_video_free));
                selection = R.drawable.filter_choosed_both;
                break;
        }
        Drawable right = ContextCompat.getDrawable(getActivity(), selection);
        // setCompoundDrawables uses the drawable's bounds as they are, and a fresh drawable's
        // bounds are empty, so they are set to its intrinsic size first.
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        tvPriceChat.setCompoundDrawables(null, null, right, null);
    }
    /**
     *获取授权
     */
    private void registerPermissionListener() {
        // Granted, denied and rationale all go to updatePermissionDialog, which reads the current
        // permission state itself and starts nothing.
        PermissionChecker.from(this)
                .add(PermissionChecker.Permission.CAMERA)
                .add(PermissionChecker.Permission.AUDIO)
                .request(new PermissionChecker.PermissionCallback() {
                    @Override
                    public void onGranted(int i) {
                        updatePermissionDialog();
                    }

                    @Override
                    public void onDenied(int i) {
                        updatePermissionDialog();
                    }

                    @Override
                    public void onRationale(int i) {
                        updatePermissionDialog();
                    }
                });
    }
    /**
     *更新UI
     */
    private void updatePermissionDialog() {
        boolean cameraOn = PermissionChecker.hasPermission(getActivity(), PermissionChecker.Permission.CAMERA);
        boolean audioOn = PermissionChecker.hasPermission(getActivity(), PermissionChecker.Permission.AUDIO);
        // Same mask as the camera screen: 0x01 for missing camera, 0x02 for missing audio.
        // Example: both missing gives 0x03 and the combined hint. Mode 0 leaves hint null and only
        // dismisses a showing dialog.
        int mode = 0;
        if (!cameraOn)
            mode |= 0x01;
        if (!audioOn)
            mode |= 0x02;
        String hint = null;
        switch (mode) {
            case 0x01:
                hint = getResources().getString(R.string.perm_camera_hint);
                break;
            case 0x02:
                hint = getResources().getString(R.string.perm_audio_hint);
                break;
            case 0x03:
                hint = getResources().getString(R.string.perm_camera_audio_hint);
                break;
        }
        if (hint != null) {
            // Created once and reused; later calls show it only if hidden, and item 0 opens the
            // app settings.
            if (permissionDialog == null) {
                permissionDialog = DialogFactory.createDialog(getActivity(), new DialogCallback() {
                    @Override
                    public void onDialogItemClick(int position, DialogCallback.DialogItem item) {
                        if (position == 0) {
                            PermissionHelper.openAppSettings(getActivity());
                        }
                    }
                });
            } else if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } else {
            if (permissionDialog != null && permissionDialog.isShowing())
                permissionDialog.dismiss();
        }
    }
    /**
     *刷新硬币信息
     */
    private void refreshCoinInfo() {
        AnchorProfile self = UserManager.getInstance().getCurrentUser();
        if (self != null) {
            if (tvCoinNumber != null) {
                // The card count is shown as plain text. The VIP block uses INVISIBLE, so its
                // space in the layout is kept while hidden.
                tvCoinNumber.setText(self.getCardCount() + "");
            }

            if (match_vip_desc != null) {
                match_vip_desc.setVisibility(self.isMatchVip() ? View.VISIBLE : View.INVISIBLE);
            }
        }
        // Runs even with no current user, so the label stays in step with GameFilterManager.
        updateFilterLabel();
    }
    private void stopAnimation() {
    }
}
