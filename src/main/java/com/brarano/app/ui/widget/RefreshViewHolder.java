/*
 * The header view is built on the first getRefreshHeaderView call and cached in
 * mRefreshHeaderView. headerImage and headerText exist only after that, and the other overrides
 * rely on them. The refresh layout drives the state overrides, and each one routes through
 * showImage. showImage stops any running frame animation, loads the new resource and starts it if
 * it animates. The resource ids and text are read when each state is entered, so they should be
 * set before the header is used.
 */
package com.brarano.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarano.app.util.DensityUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

/**
 * Pull-down header of the app's BGARefreshLayouts: an image that grows while pulled, switches to
 * the release animation once far enough, and to the refreshing animation (with its text) while
 * refreshing.
 */
public class RefreshViewHolder extends BGARefreshViewHolder {

    private ImageView headerImage;
    private TextView headerText;
    /**
     * For this and the two ids below, 0 means none, and showImage then keeps whatever image is
     * already shown.
     */
    private int pullDownImageResource;
    private int changeToReleaseRefreshAnimResId;
    private int refreshingAnimResId;
    private String refreshingText;

    public RefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    public void setPullDownImageResource(int resId) {
        this.pullDownImageResource = resId;
    }

    public void setChangeToReleaseRefreshAnimResId(int resId) {
        this.changeToReleaseRefreshAnimResId = resId;
    }

    public void setRefreshingAnimResId(int resId) {
        this.refreshingAnimResId = resId;
    }

    public void setRefreshingText(String text) {
        this.refreshingText = text;
    }

    @Override
    public View getRefreshHeaderView() {
        // Built only once, and later calls return the same view.
        if (mRefreshHeaderView == null) {
            LinearLayout header = new LinearLayout(mContext);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = DensityUtils.dp2px(10);
            header.setPadding(0, pad, 0, pad);
            headerImage = new ImageView(mContext);
            header.addView(headerImage, new LinearLayout.LayoutParams(DensityUtils.dp2px(40), DensityUtils.dp2px(40)));
            headerText = new TextView(mContext);
            headerText.setVisibility(View.GONE);
            header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // With no pull-down image set yet, the image view starts empty.
            if (pullDownImageResource != 0) {
                headerImage.setImageResource(pullDownImageResource);
            }
            mRefreshHeaderView = header;
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
        // Maps 0..1 to 0.1..1, so the image never shrinks to nothing: 0 gives 0.1, 0.5 gives 0.55
        // and 1 gives 1.
        scale = 0.1f + 0.9f * scale;
        headerImage.setScaleX(scale);
        headerImage.setScaleY(scale);
    }

    @Override
    public void changeToIdle() {
    }

    @Override
    public void changeToPullDown() {
        // Also hides any refreshing text left from an earlier refresh.
        showImage(pullDownImageResource);
        headerText.setVisibility(View.GONE);
    }

    @Override
    public void changeToReleaseRefresh() {
        showImage(changeToReleaseRefreshAnimResId);
    }

    @Override
    public void changeToRefreshing() {
        showImage(refreshingAnimResId);
        // A null text leaves the text row hidden.
        if (refreshingText != null) {
            headerText.setText(refreshingText);
            headerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the header to the pull-down image with the text hidden, ready for the next pull.
     */
    @Override
    public void onEndRefreshing() {
        stopAnimation();
        showImage(pullDownImageResource);
        headerText.setVisibility(View.GONE);
    }

    private void showImage(int resId) {
        // The old drawable is stopped first, so it does not keep animating after it is replaced.
        // With resId 0 the current image stays, stopped.
        stopAnimation();
        if (resId == 0) {
            return;
        }
        headerImage.setImageResource(resId);
        Drawable drawable = headerImage.getDrawable();
        // An animation-list resource loads as an AnimationDrawable that must be started to play,
        // while a plain image is shown as it is.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    private void stopAnimation() {
        Drawable drawable = headerImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
