/*
 * Supplies the pull-to-refresh base with a ScrollDisabledListView as its inner view and fixes the
 * pull axis to vertical. The base class drives the gestures and headers; this class only answers
 * its two hooks, which view to wrap and which axis to track.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.prirator.alwaysshow.widget.base.ScrollDisabledListView;

/**
 * Pull-to-refresh wrapper around the zoomable reading list, pulled vertically at either end.
 */
public class PullToRefreshScrollDisableListView extends PullToRefreshAdapterViewBase<ScrollDisabledListView> {

    public PullToRefreshScrollDisableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ScrollDisabledListView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollDisabledListView listView = new ScrollDisabledListView(context, attrs);
        // The inner list gets the platform's standard list id, so code that looks the list up by
        // android.R.id.list finds it.
        listView.setId(android.R.id.list);
        return listView;
    }
}
