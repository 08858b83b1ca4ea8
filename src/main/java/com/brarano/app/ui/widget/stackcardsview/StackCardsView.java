/*
 * Rebuilds its child views from the adapter each time the adapter is set or notifies a change, and
 * keeps a reference to the top card. Touches go only to the top card: interception claims a
 * horizontal drag past the slop, onTouchEvent moves and tilts the card and reports progress, and a
 * release either springs it back or starts flyOut. The swiping flag blocks all touch handling
 * until the fly-out animation ends and onCardSwiped is called. The view does not remove the card
 * itself, so the stack changes only when the adapter notifies.
 */
package com.brarano.app.ui.widget.stackcardsview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A stack of cards from its adapter, card 0 on top and up to MAX_VISIBLE behind it, each a little
 * smaller. The top card follows a horizontal drag; dropped past a third of the width it flies out
 * to that side and the listener is told of the swipe (it then removes the card from the adapter).
 */
public class StackCardsView extends FrameLayout {

    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 2;
    /**
     * The largest number of cards built at once, the top card included.
     */
    private static final int MAX_VISIBLE = 3;

    private BaseAdapter adapter;
    private SwipeListener swipeListener;
    /**
     * The view of card 0; null when the adapter is empty or absent, which turns touch handling
     * off.
     */
    private View topView;
    private float downX, lastX;
    private boolean dragging;
    /**
     * True from the start of a fly-out until its animation ends.
     */
    private boolean swiping;
    private final int touchSlop;

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // Gives the adapter a way back to this view, so its notify methods can rebuild it.
        adapter.stackView = this;
        refreshCards();
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    void refreshCards() {
        removeAllViews();
        topView = null;
        if (adapter == null) {
            return;
        }
        int count = Math.min(MAX_VISIBLE, adapter.getCount());
        // Cards are added from back to front because FrameLayout draws later children on top, so
        // card 0, added last, covers the rest.
        for (int i = count - 1; i >= 0; i--) {
            // Views are built fresh each time, with no recycling.
            View card = adapter.getView(i, null, this);
            int height = adapter.getCardHeight(i);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            // INVISIBLE keeps the card's place in the stack while hiding it.
            card.setVisibility(adapter.isCardVisible(i) ? VISIBLE : INVISIBLE);
            // Each card further back shrinks by 5% and drops 20 px: card 1 is drawn at 0.95 scale,
            // and card 2 at 0.90 scale and 40 px lower.
            float scale = 1f - 0.05f * i;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(i * 20f);
            addView(card, lp);
            if (i == 0) {
                topView = card;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topView == null || swiping) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Keeps the parent from taking the drag once it is known to be horizontal.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topView == null || swiping) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                topView.setTranslationX(topView.getTranslationX() + dx);
                // The tilt grows with distance: a drag of half the width rotates the card 7.5
                // degrees, and the angle is negative to the left.
                topView.setRotation(topView.getTranslationX() / getWidth() * 15f);
                if (swipeListener != null) {
                    // Progress reaches 1 at a third of the width: in a 900 px view, 150 px gives
                    // 0.5 and 300 px or more gives 1. The position argument is always 0 here.
                    swipeListener.onCardScrolled(topView, Math.min(1f, Math.abs(topView.getTranslationX()) / (getWidth() / 3f)), 0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                float tx = topView.getTranslationX();
                // Beyond a third of the width, the sign of the offset picks the side.
                if (Math.abs(tx) > getWidth() / 3f) {
                    flyOut(tx > 0 ? SWIPE_RIGHT : SWIPE_LEFT);
                } else {
                    // setListener(null) clears a listener the view's animator may still hold from
                    // an earlier fly-out, so a spring back never reports a swipe.
                    topView.animate().translationX(0).rotation(0).setDuration(200).setListener(null).start();
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void flyOut(final int direction) {
        swiping = true;
        // One and a half widths moves the card fully out of view.
        float target = direction == SWIPE_RIGHT ? getWidth() * 1.5f : -getWidth() * 1.5f;
        topView.animate().translationX(target).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                swiping = false;
                if (swipeListener != null) {
                    swipeListener.onCardSwiped(direction);
                }
            }
        }).start();
    }

    public interface SwipeListener {
        void onCardScrolled(View view, float progress, int position);

        void onCardSwiped(int direction);
    }

    public static abstract class BaseAdapter {

        /**
         * Set by setAdapter and null until then, so notify calls do nothing before that.
         */
        StackCardsView stackView;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public int getItemType(int position) {
            return 0;
        }

        public int getLayoutId(int position) {
            return 0;
        }

        public boolean isCardVisible(int position) {
            return true;
        }

        public int getCardHeight(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            if (stackView != null) {
                stackView.refreshCards();
            }
        }

        /**
         * Rebuilds the whole stack, the same as notifyDataSetChanged.
         */
        public void notifyCardRemoved(int position) {
            notifyDataSetChanged();
        }
    }
}
