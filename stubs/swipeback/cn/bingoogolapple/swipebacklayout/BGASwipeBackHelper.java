// Stand-in for BGA SwipeBackLayout's BGASwipeBackHelper: once the activity
// is created it wraps the activity's content in a layout that follows a rightward drag (from the left edge, or from anywhere)
// and finishes the activity when the drag passes the threshold, telling the delegate of slide, cancel and finish.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BGASwipeBackHelper {

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final Delegate delegate;

    private boolean swipeBackEnable = true;
    private boolean onlyTrackingLeftEdge = true;
    private boolean weChatStyle = true;
    private int shadowResId;
    private boolean needShowShadow = true;
    private boolean shadowAlphaGradient = true;
    private float swipeBackThreshold = 0.3f;
    private boolean navigationBarOverlap;

    private SwipeBackLayout layout;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        final Application application = activity.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                    if (a == BGASwipeBackHelper.this.activity && layout == null) {
                        attach();
                    }
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == BGASwipeBackHelper.this.activity) {
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
    }

    /** Moves the decor view's content into the swipe layout. */
    private void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        layout = new SwipeBackLayout(activity);
        layout.addView(content);
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        this.onlyTrackingLeftEdge = onlyTrackingLeftEdge;
        return this;
    }

    /** The activity below is not moved by this stand-in. */
    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) {
        this.weChatStyle = weChatStyle;
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        this.shadowResId = shadowResId;
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean needShowShadow) {
        this.needShowShadow = needShowShadow;
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean shadowAlphaGradient) {
        this.shadowAlphaGradient = shadowAlphaGradient;
        return this;
    }

    /** The part of the width a drag must pass to finish the activity. */
    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        this.swipeBackThreshold = threshold;
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean navigationBarOverlap) {
        this.navigationBarOverlap = navigationBarOverlap;
        return this;
    }

    public boolean isSliding() {
        return layout != null && layout.dragging;
    }

    /** Finishes the activity. */
    public void backward() {
        activity.finish();
    }

    /** Finishes the activity after a swipe, with no closing animation. */
    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    private class SwipeBackLayout extends FrameLayout {

        private final int touchSlop;
        private final int edgeSize;
        private boolean dragging;
        private boolean tracking;
        private float downX, downY;
        private Drawable shadow;

        SwipeBackLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
            setWillNotDraw(false);
        }

        private boolean canSwipe() {
            return swipeBackEnable && delegate != null && delegate.isSupportSwipeBack() && getChildCount() > 0;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!canSwipe()) {
                return super.onInterceptTouchEvent(ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    tracking = !onlyTrackingLeftEdge || downX <= edgeSize;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    if (tracking && dx > touchSlop && dx > dy) {
                        dragging = true;
                        return true;
                    }
                    break;
                default:
                    tracking = false;
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragging) {
                // no child took the touch, so the drag is watched for here
                if (!canSwipe() || !tracking) {
                    return false;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    float dx = ev.getX() - downX;
                    if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                        dragging = true;
                    }
                } else if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    tracking = false;
                }
                if (!dragging) {
                    return tracking;
                }
            }
            View content = getChildAt(0);
            int width = Math.max(getWidth(), 1);
            float offset = Math.max(0, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(offset);
                    invalidate();
                    delegate.onSwipeBackLayoutSlide(offset / width);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    tracking = false;
                    // Only the drag distance decides here, so a quick rightward fling that stops
                    // short of the threshold is cancelled, whereas the library's drag helper also
                    // finishes on such a fling.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset / width >= swipeBackThreshold) {
                        // The content jumps straight to the edge or back to zero with no settle
                        // animation, unlike the library, which slides it there smoothly before
                        // calling the delegate.
                        content.setTranslationX(width);
                        delegate.onSwipeBackLayoutExecuted();
                    } else {
                        content.setTranslationX(0);
                        delegate.onSwipeBackLayoutCancel();
                    }
                    invalidate();
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (!needShowShadow || shadowResId == 0 || getChildCount() == 0) {
                return;
            }
            float left = getChildAt(0).getTranslationX();
            if (left <= 0) {
                return;
            }
            if (shadow == null) {
                shadow = ContextCompat.getDrawable(getContext(), shadowResId);
            }
            if (shadow == null) {
                return;
            }
            int shadowWidth = shadow.getIntrinsicWidth() > 0 ? shadow.getIntrinsicWidth() : edgeSize / 2;
            shadow.setBounds((int) left - shadowWidth, 0, (int) left, getHeight());
            shadow.setAlpha(shadowAlphaGradient ? (int) (255 * (1 - left / Math.max(getWidth(), 1))) : 255);
            shadow.draw(canvas);
        }
    }
}
