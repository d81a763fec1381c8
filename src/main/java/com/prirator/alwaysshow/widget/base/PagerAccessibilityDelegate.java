/*
 * Presents the pager to accessibility services as a ViewPager and marks it scrollable only when
 * its adapter holds more than one page. Scroll-forward and scroll-backward actions become one-page
 * moves of the current item. Node info offers a direction only when canScrollPage allows it, and
 * performing that action checks the same condition again.
 */
package com.prirator.alwaysshow.widget.base;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final ReaderViewPager pager;

    PagerAccessibilityDelegate(ReaderViewPager viewPager) {
        pager = viewPager;
    }

    /**
     * A null adapter and a single page both count as not scrollable.
     */
    private boolean hasMultiplePages() {
        return pager.adapter != null && pager.adapter.getCount() > 1;
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Reports the standard ViewPager class name instead of this class's own name.
        event.setClassName(ViewPager.class.getName());
        AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(event);
        record.setScrollable(hasMultiplePages());
        // The item range is filled in only for scroll events, with from and to both set to the
        // current item.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && pager.adapter != null) {
            record.setItemCount(pager.adapter.getCount());
            record.setFromIndex(pager.currentItem);
            record.setToIndex(pager.currentItem);
        }
    }

    public void onInitializeAccessibilityNodeInfo(View host,
                                                  AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(hasMultiplePages());
        if (pager.canScrollPage(1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        if (pager.canScrollPage(-1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // If the base delegate handles the action, the pager is left alone.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                // A refused direction returns false and leaves the current item unchanged.
                if (!pager.canScrollPage(1)) {
                    return false;
                }
                pager.setCurrentItem(pager.currentItem + 1);
                return true;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                if (!pager.canScrollPage(-1)) {
                    return false;
                }
                pager.setCurrentItem(pager.currentItem - 1);
                return true;
            default:
                return false;
        }
    }
}
