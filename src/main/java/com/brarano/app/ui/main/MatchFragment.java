/*
 * Shows a live camera preview that opens random matching when tapped, along with a price line and
 * a match log button. Camera and audio permissions are requested on creation and checked again
 * each time the fragment becomes visible. The permission dialog is dismissed and the preview
 * started only once both are granted. The preview uses a MagicCameraView in fLayout driven by a
 * CameraController. ensureCameraView rebuilds the view when needed, and startFilterPreview creates
 * the controller once and starts it. Losing visibility only stops the preview.
 */
package com.brarano.app.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarano.app.R;
import com.brarano.app.common.mcamera.CameraController;
import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.logic.videogame.model.AnchorProfile;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.base.VisibleFragmentBase;
import com.brarano.app.ui.dialog.DialogCallback;
import com.brarano.app.ui.dialog.DialogFactory;
import com.brarano.app.ui.dialog.PermissionDialog;
import com.brarano.app.util.DelayRunner;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.callback.TaskCallback;
import com.brarano.app.permission.PermissionHelper;
import com.brarano.app.util.permission.PermissionChecker;
import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.seu.magicfilter.widget.MagicCameraView;

public class MatchFragment extends VisibleFragmentBase {

    @BindView(R.id.tvPriceChat)
    TextView tvPriceChat;

    @BindView(R.id.fLayout)
    FrameLayout fLayout;

    MagicCameraView cameraView;
    private CameraController cameraHelper;
    private PermissionDialog permissionDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.random_match_call_activity, container, false);
        ButterKnife.bind(this, view);
        // The permission callbacks go to updatePermissionState, which starts the preview only once
        // both permissions are granted.
        requestPermissions();
        ensureCameraView();
        return view;
    }

    private boolean ensureCameraView() {
        // A new view is needed when none exists or the current one is not a child of fLayout. The
        // old view and controller are torn down first, so the next controller binds to the new
        // view. Returns true only when a view was created.
        if (cameraView == null || cameraView.getParent() != fLayout) {
            releaseCamera();
            if (cameraHelper != null) {
                cameraHelper.stopPreview();
                cameraHelper = null;
            }
            cameraView = new MagicCameraView(getActivity());
            cameraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCameraTapped();
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            fLayout.addView(cameraView);
            return true;
        }
        return false;
    }

    public void releaseCamera() {
        // Removes every child of fLayout, not only the camera view. With no camera view, only the
        // child removal runs.
        if (fLayout != null && fLayout.getChildCount() > 0) {
            fLayout.removeAllViews();
        }
        if(cameraView != null) {
            cameraView.onDestroy();
        }
        cameraView = null;
    }

    public void onCameraTapped() {
        PageRouter.openRandomMatch();
    }


    @OnClick(R.id.matchLog)
    public void onMatchLogClicked() {
        PageRouter.openCallHistory(3);

    }

    /**
     *请求权限
     */
    private void requestPermissions() {
        PermissionChecker.from(this)
                .add(PermissionChecker.Permission.CAMERA)
                .add(PermissionChecker.Permission.AUDIO)
                .request(new PermissionChecker.PermissionCallback() {
                    @Override
                    public void onGranted(int i) {
                        updatePermissionState();
                    }

                    @Override
                    public void onDenied(int i) {
                        updatePermissionState();
                    }

                    @Override
                    public void onRationale(int i) {
                        updatePermissionState();
                    }
                });
    }
    /**
     *更新权限
     */
    private void updatePermissionState() {
        boolean cameraOn = PermissionChecker.hasPermission(this, PermissionChecker.Permission.CAMERA);
        boolean audioOn = PermissionChecker.hasPermission(this, PermissionChecker.Permission.AUDIO);
        String hint = null;
        // Missing permissions form a bit mask: camera adds 0x01 and audio 0x02. Example: camera
        // denied and audio granted gives 0x01 and the camera hint; both denied gives 0x03. Both
        // granted gives 0, hint stays null, and the else branch runs.
        int mode = 0;
        if (!cameraOn)
            mode |= 0x01;
        if (!audioOn)
            mode |= 0x02;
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
            // The dialog is created once through DialogFactory and reused; later calls show it
            // again only if it is hidden. Item 0 opens the app's settings page.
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
            // This is the only path that starts the preview, so a missing permission keeps the
            // camera off until a later check.
            startCameraPreview();
        }
    }
    /**
     *更新价格
     */
    private void updatePriceText() {
        AnchorProfile self = VideoGameManager.getInstance().getActiveProfile();
        if (self == null || tvPriceChat == null)
            return;
        // Gender 1 shows the match price; any other value shows the match ratio with the diamonds
        // string.
        if (1 == self.getGender()) {
            tvPriceChat.setText(String.format(ResourceUtils.getString(R.string.random_match_price), self.getMatchPrice()));
        } else {
            tvPriceChat.setText(String.format(ResourceUtils.getString(R.string.random_match_diamonds), self.getMatchRatio()));
        }
    }
    /**
     *开始预览
     */
    private void startCameraPreview() {
        // A freshly added view waits 100 ms before the controller starts on it; an existing view
        // starts at once.
        if (ensureCameraView()) {
            DelayRunner.postDelayed(100L, new TaskCallback() {
                @Override
                public void onCallback(Object... objects) {
                    startFilterPreview();
                }
            });
        } else {
            startFilterPreview();
        }
    }

    private void startFilterPreview() {
        // One controller per camera view; ensureCameraView nulls it when the view is replaced. The
        // 2000 ms filter call checks for null because the controller may be gone by then.
        if (cameraHelper == null) {
            cameraHelper = new CameraController();
            cameraHelper.init(cameraView, false);
            DelayRunner.postDelayed(2000L, new TaskCallback() {
                @Override
                public void onCallback(Object... objects) {
                    if (cameraHelper != null)
                        cameraHelper.setFilter(MagicFilterType.NONE, true, false);
                }
            });
        }
        if (cameraHelper != null) {
            cameraHelper.startPreview();
        }
        updatePriceText();
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void notifyVisible() {
        super.notifyVisible();
        updatePermissionState();
    }

    @Override
    protected void onVisibilityLost() {
        super.onVisibilityLost();
        // View and controller are kept, so on the next notifyVisible ensureCameraView returns
        // false and the same controller restarts.
        if (cameraHelper != null) {
            cameraHelper.stopPreview();
        }
    }
}
