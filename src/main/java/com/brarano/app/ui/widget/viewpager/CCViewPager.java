/*
 * Two switches change a stock ViewPager. noScroll makes it refuse all touches, so pages change
 * only through code. vertical installs a page transformer that turns the horizontal slide into a
 * vertical one, and it maps each touch from y to x before the pager sees it, so a vertical swipe
 * drives the horizontal paging logic.
 */
package com.brarano.app.ui.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager whose swiping can be turned off (setNoScroll) and which can page vertically
 * (setVertical): the pages are then moved along y and the touch axes are swapped.
 */
public class CCViewPager extends ViewPager {

    private boolean noScroll;
    private boolean vertical;

    public CCViewPager(Context context) {
        super(context);
    }

    public CCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        if (vertical) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(true, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Cancels the pager's own horizontal offset and moves the page by its position
                    // in heights instead, so the next page slides up from below.
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(position * page.getHeight());
                }
            });
        } else {
            setPageTransformer(false, null);
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scales each axis into the other's range: in a 400 × 800 pager, a touch at (100, 400)
        // becomes (200, 200). Applying it twice gives the original point back.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        if (vertical) {
            boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
            // Swapped back because an event that is not intercepted goes on to the children, which
            // need its real coordinates.
            swapXY(ev);
            return intercepted;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(vertical ? swapXY(ev) : ev);
    }
}
