/*
 * Routes both adapter change and invalidation notices to the pager's dataSetChanged, so both get
 * the same refresh.
 */
package com.prirator.alwaysshow.widget.base;

import android.database.DataSetObserver;

class PagerDataSetObserver extends DataSetObserver {

    PagerDataSetObserver(ReaderViewPager viewPager) {
        pager = viewPager;
    }

    public void onChanged() {
        pager.dataSetChanged();
    }

    public void onInvalidated() {
        pager.dataSetChanged();
    }

    final ReaderViewPager pager;
}
