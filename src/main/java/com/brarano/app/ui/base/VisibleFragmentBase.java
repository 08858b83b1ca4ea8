/*
 * Tracks whether the fragment is shown to the user by combining the pager-style user-visible hint
 * with hide and show changes, and reports each visible moment to VirtualCallScheduler. It
 * registers with EventBus between onStart and onStop when the subclass asks for it, and reports
 * the page to PageRouter on resume and pause. Activity and permission results go to
 * PermissionHelper, and permission results first run the granted or denied hook. Helpers hide the
 * keyboard, pad a view below the status bar and dismiss a loading dialog.
 */
package com.brarano.app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.brarano.app.logic.videogame.VirtualCallScheduler;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.permission.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class VisibleFragmentBase extends Fragment {
    /**
     * Set true when the hint turns true or the fragment is shown, and false when the hint turns
     * false or the fragment is hidden.
     */
    protected boolean visibleToUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected abstract boolean registerEventBus();

    protected void notifyVisible() {
        // Fragment.isVisible needs the fragment added, not hidden and its view attached and
        // visible, so a hint arriving before the view exists reports nothing.
        if (isVisible()) {
            VirtualCallScheduler.getInstance().onActivity(this);
        }
    }

    private Dialog loadingDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            notifyVisible();
        } else {
            visibleToUser = false;
            onVisibilityLost();
        }
    }

    protected void onVisibilityLost() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visibleToUser = true;
            notifyVisible();
        } else {
            // Here onVisibilityLost runs while visibleToUser is still true; in setUserVisibleHint
            // the flag is already false when it runs.
            onVisibilityLost();
            visibleToUser = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageRouter.replacePageByClass(getActivity(), getClass());
        // A hidden fragment does not report on resume; otherwise reapplying a true hint reports
        // visibility again after each resume.
        if (isHidden()) {
            return;
        }
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistration in onStop, so it stays balanced across stop
        // and start. A subclass returning true must declare @Subscribe methods or EventBus throws.
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageRouter.openPageByClass(getActivity(), getClass());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        PermissionHelper.onActivityResult(this, arg0, arg1, arg2);
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides: [GRANTED, DENIED] calls onPermissionGranted, and an empty
        // array, as on a cancelled request, calls onPermissionDenied.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode, permissions);
        } else {
            onPermissionDenied(requestCode, permissions);
        }
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    protected void onPermissionGranted(int requestCode, String[] permissions) {

    }

    protected void onPermissionDenied(int requestCode, String[] permissions) {

    }

    public boolean hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns true only when the input method was active and a hide was requested.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            return true;
        }
        return false;
    }

    public void adjustForStatusBar(View parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar height is added to the view's height and also set as top padding, for
            // example 48 px tall with a 24 px bar gives 72 px with 24 px padding. The parent must
            // use RelativeLayout.LayoutParams or the cast throws.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusHeight = getResources().getDimensionPixelSize(resourceId);
            ViewGroup.LayoutParams params = parent.getLayoutParams();

            ((RelativeLayout.LayoutParams) params).height = params
                    .height + statusHeight;
            parent.setLayoutParams(params);

            parent.setPadding(0, statusHeight, 0, 0);
        }

    }


    public void dismissLoadingDialog() {
        try {
            // Exceptions from dismiss are swallowed, and the reference is kept.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();

                }
            }
        } catch (Exception e) {
        }
    }


}
