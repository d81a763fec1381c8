/*
 * Mirrors the pager's adapter, current item and scroll state in package fields that helper classes
 * read and write directly. A page-change listener added in the constructor keeps currentItem and
 * scrollState in step. setAdapter moves the data-set observer from the old adapter to the new one,
 * and dataSetChanged re-reads the current item before asking for layout.
 */
package com.prirator.alwaysshow.widget.base;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The reader's pager: a support ViewPager whose helpers in this package (PagerAccessibilityDelegate,
 * PagerSettleRunnable, PagerDataSetObserver, SavedStateCreator, LayoutParamsComparator) work on the
 * adapter, current item and scroll state kept here.
 */
public class ReaderViewPager extends ViewPager {
    PagerAdapter adapter;
    int currentItem;
    int scrollState;
    /**
     * Final, so the same instance can be unregistered from the adapter it was registered on.
     */
    private final PagerDataSetObserver observer = new PagerDataSetObserver(this);

    public ReaderViewPager(Context context) {
        this(context, null);
    }

    public ReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        if (adapter != null) {
            // Unregistering before the switch stops the old adapter's changes from reaching this
            // pager.
            adapter.unregisterDataSetObserver(observer);
        }
        super.setAdapter(pagerAdapter);
        adapter = pagerAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // currentItem is read back from the pager after the switch rather than waiting for an
        // onPageSelected call.
        currentItem = getCurrentItem();
    }

    boolean canScrollPage(int direction) {
        return canScrollHorizontally(direction);
    }

    void setScrollState(int state) {
        scrollState = state;
    }

    /** Lays the pages out again around the current item. */
    void populate() {
        requestLayout();
    }

    void dataSetChanged() {
        currentItem = getCurrentItem();
        populate();
    }

    public static class LayoutParams extends ViewPager.LayoutParams {
        int position;
    }

    public static class SavedState extends View.BaseSavedState {
        final int position;
        final Parcelable adapterState;

        /**
         * The fields are read in a fixed order, position then adapter state, so the writer must
         * write them in that same order. The loader lets the adapter state's Parcelable class be
         * resolved.
         */
        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            position = in.readInt();
            adapterState = in.readParcelable(loader);
        }
    }
}
