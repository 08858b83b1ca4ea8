/*
 * Static helpers that build the app's dialogs through their builders, apply cancelation settings
 * and, except for createDialog, show them before returning them so callers can keep a reference.
 * Results reach the caller through the DialogCallback given to each builder. Hint, quit, update
 * and add-time prompts use CommonHintDialog, while permission prompts use PermissionDialog with
 * the close control hidden and cancelation off.
 */
package com.brarano.app.ui.dialog;

import android.content.Context;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.logic.UpdateManager.UpdateInfo;

public class DialogFactory extends DialogUtils {

    /**
     * 价格弹框
     */
    public static VideoGamePriceDialog showPriceDialog(Context context, AnchorProfile ap, DialogCallback callback) {
        VideoGamePriceDialog dialog = new VideoGamePriceDialog.Builder(context).setPriceInfo(ap).setListener(callback).build();
        dialog.show();
        return dialog;
    }

    /**
     * 电子签名弹框
     */
    public static VideoGameSignatureDialog showSignatureDialog(Context context, AnchorProfile ap, DialogCallback callback) {
        VideoGameSignatureDialog dialog = new VideoGameSignatureDialog.Builder(context).setAnchorProfile(ap).setListener(callback).build();
        dialog.show();
        return dialog;
    }

    /**
     * 加时弹框
     */
    public static CommonHintDialog showAddTimeDialog(Context context, String time, String price, DialogCallback callback) {
        // Fills the time and price into the add-time text; when payment is disabled, the whole
        // message is replaced by a fixed text that is not formatted with either value.
        String message = StringUtils.format(context.getResources().getString(R.string.addtime_desc), time, price);
        if (MeowApp.getInstance().isPayDisabled()) {
            message = context.getResources().getString(R.string.addtime_desc_nopay);
        }
        CommonHintDialog dialog = new CommonHintDialog.Builder(context, true, message).setListener(callback).build();
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * 退出弹框
     */
    public static CommonHintDialog showQuitDialog(Context context, DialogCallback callback) {
        final CommonHintDialog dialog;
        String message = ResourceUtils.getString(R.string.are_you_quit);
        CommonHintDialog.Builder builder = new CommonHintDialog.Builder(context, true, message).setListener(callback);
        // Same as a plain hint dialog but with the exit image, and with cancelation enabled after
        // build.
        builder.setIcon(R.drawable.pop_img_exit);
        dialog = builder.build();
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * 权限提示
     */
    public static PermissionDialog showPermissionDialog(Context context, DialogCallback callback) {
        final PermissionDialog dialog;
        String message = ResourceUtils.getString(R.string.need_permission_text);
        PermissionDialog.Builder builder = new PermissionDialog.Builder(context, false, message).setListener(callback);
        builder.setIcon(R.drawable.icon_permission_camear);
        builder.setTitle(ResourceUtils.getString(R.string.permissions_required));
        builder.setCloseVisible(false);
        builder.setOkText(ResourceUtils.getString(R.string.go_to_settings));
        dialog = builder.build();
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 相机权限提示，只创建不显示
     */
    public static PermissionDialog createDialog(Context context, DialogCallback callback) {
        String message = ResourceUtils.getString(R.string.need_permission_text);
        PermissionDialog.Builder builder = new PermissionDialog.Builder(context, false, message).setListener(callback);
        builder.setIcon(R.drawable.icon_permission_camear);
        builder.setTitle(ResourceUtils.getString(R.string.permissions_required));
        builder.setCloseVisible(false);
        builder.setOkText(ResourceUtils.getString(R.string.go_to_settings));
        PermissionDialog dialog = builder.build();
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 特殊权限(悬浮窗)提示
     */
    public static PermissionDialog showSpecialPermissionDialog(Context context, DialogCallback callback) {
        // Unlike the other permission prompts, this one sets no icon.
        String message = ResourceUtils.getString(R.string.need_special_permission_text);
        PermissionDialog.Builder builder = new PermissionDialog.Builder(context, false, message).setListener(callback);
        builder.setTitle(ResourceUtils.getString(R.string.permissions_required));
        builder.setCloseVisible(false);
        builder.setOkText(ResourceUtils.getString(R.string.go_to_settings));
        PermissionDialog dialog = builder.build();
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 通知权限提示
     */
    public static PermissionDialog showNotificationPermissionDialog(Context context, DialogCallback callback) {
        final PermissionDialog dialog;
        String message = ResourceUtils.getString(R.string.need_permission_text);
        PermissionDialog.Builder builder = new PermissionDialog.Builder(context, false, message).setListener(callback);
        builder.setIcon(R.drawable.icon_permission_notify);
        builder.setTitle(ResourceUtils.getString(R.string.permissions_required));
        builder.setCloseVisible(false);
        builder.setOkText(ResourceUtils.getString(R.string.go_to_settings));
        dialog = builder.build();
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 程序更新弹框
     */
    public static CommonHintDialog showUpdateDialog(Context context, UpdateInfo updateInfo, DialogCallback callback) {
        // The builder's boolean receives the inverse of forceUpdate, so a forced update passes
        // false; no setCancelable call follows here.
        CommonHintDialog dialog = new CommonHintDialog.Builder(context, !updateInfo.forceUpdate, updateInfo.content)
                .setListener(callback).setOkText(ResourceUtils.getString(R.string.update_now)).build();
        dialog.show();
        return dialog;
    }

    /**
     * 提示弹框
     */
    public static CommonHintDialog showHintDialog(Context context, String message, DialogCallback callback) {
        // Delegates with cancelable set to true.
        return showCancelableHintDialog(context, message, true, callback);
    }

    /**
     * 可取消提示弹框
     */
    public static CommonHintDialog showCancelableHintDialog(Context context, String message, boolean cancelable, DialogCallback callback) {
        CommonHintDialog dialog = new CommonHintDialog.Builder(context, cancelable, message).setListener(callback).build();
        dialog.show();
        return dialog;
    }

    /**
     * 带图标的提示弹框
     */
    public static CommonHintDialog showHintDialogWithIcon(Context context, String message, int icon, String ok, DialogCallback callback) {
        final CommonHintDialog dialog;
        CommonHintDialog.Builder builder = new CommonHintDialog.Builder(context, true, message).setListener(callback);
        builder.setIcon(icon);
        builder.setOkText(ok);
        dialog = builder.build();
        dialog.show();
        return dialog;
    }

    /**
     * 带ok、cancel按钮的提示弹框
     */
    public static CommonHintDialog showHintDialogWithButtons(Context context, String message, String ok, String cancel, DialogCallback callback) {
        final CommonHintDialog dialog;
        CommonHintDialog.Builder builder = new CommonHintDialog.Builder(context, true, message).setListener(callback);
        builder.setOkText(ok);
        builder.setCancelText(cancel);
        dialog = builder.build();
        dialog.show();
        return dialog;
    }

    public static VideoGameReceviedJudgeDialog showReceivedJudgeDialog(Context context, VideoGameManager.GameRecord gr, AnchorProfile ap) {
        // The manager's stored game record is cleared before the null check, so it is cleared even
        // when no dialog is shown; with a null record or profile the method returns null.
        VideoGameManager.getInstance().setGameRecord(null);

        VideoGameReceviedJudgeDialog dialog = null;
        if (gr == null || ap == null) {
            return dialog;
        }

        VideoGameReceviedJudgeDialog.Builder builder = new VideoGameReceviedJudgeDialog.Builder(context);
        builder.setData(gr, ap);
        dialog = builder.build();
        dialog.show();
        return dialog;
    }

}
