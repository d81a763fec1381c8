/*
 * A support ViewPager with two additions that share the touch stream. A flag makes both paging
 * touch handlers decline every event. A drag distance is recorded in dispatchTouchEvent, which
 * runs before both handlers and keeps recording even while paging is off.
 */
package com.prirator.alwaysshow.widget.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off, so pages then change only from code. It also keeps
 * the horizontal distance of the current drag.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = false;
    /**
     * The x of the last down event, used as the origin for lastDistanceX.
     */
    private float downX;
    private int lastDistanceX;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When true, touches go only to the pages, not to paging.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * X of the latest move minus X of the down event, in pixels: positive when dragging to the
     * right (towards the previous page), negative towards the next one.
     */
    public int getLastDistanceX() {
        return lastDistanceX;
    }

    /**
     * The distance is updated before the pager sees the event, so it is current when the pager
     * reports the start of a drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Each gesture starts at zero, so a tap after a drag does not report the old
                // distance.
                lastDistanceX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a down at x 100 and a move at 40.6 give Math.round(-59.4), which is
                // -59.
                lastDistanceX = Math.round(ev.getX() - downX);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Not intercepting leaves the events with the child pages.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Returning false leaves the event unhandled, so the pager itself never pages from
            // touch.
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
