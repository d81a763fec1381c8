/*
 * Sorts pager children so that non-decor views come before decor views, with each group ascending
 * by layout position.
 */
package com.prirator.alwaysshow.widget.base;

import android.view.View;

import java.util.Comparator;

class LayoutParamsComparator implements Comparator {
    public int compareItems(View a, View b) {
        ReaderViewPager.LayoutParams lpa = (ReaderViewPager.LayoutParams) a.getLayoutParams();
        ReaderViewPager.LayoutParams lpb = (ReaderViewPager.LayoutParams) b.getLayoutParams();
        if (lpa.isDecor != lpb.isDecor) {
            return lpa.isDecor ? 1 : -1;
        }
        // Positions 3 and 5 give -2, so position 3 comes first.
        return lpa.position - lpb.position;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareItems((View) a, (View) b);
    }

}
