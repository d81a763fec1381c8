/*
 * The tapped view argument is dropped, so the fragment acts on the coordinates alone and treats
 * taps from any view wired to this listener the same way.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;

import com.prirator.alwaysshow.widget.base.ViewTapListener;

/**
 * Sends taps on the list to the fragment with their coordinates.
 */
class ScrollableListTapListener implements ViewTapListener
{
    final ScrollableListFragment fragment;

    ScrollableListTapListener(ScrollableListFragment host)
    {
        this.fragment = host;
    }

    @Override
    public void onViewTap(View view, float x, float y)
    {
        fragment.onTapAt(x,y);
    }
}
