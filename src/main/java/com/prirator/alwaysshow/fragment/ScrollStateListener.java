/*
 * Reacts to zoom changes on the reader list. When the scale is exactly back at its minimum,
 * pull-to-refresh in both directions is restored and the reader activity's scrolling is unlocked.
 * At any other scale, pull-to-refresh is disabled and scrolling is locked. Scale targets are
 * ignored.
 */
package com.prirator.alwaysshow.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.prirator.alwaysshow.widget.base.ScrollListener;

class ScrollStateListener implements ScrollListener
{
    final ScrollableListFragment fragment;
    
    ScrollStateListener(ScrollableListFragment host)
    {
        this.fragment = host;
    }

    @Override
    public void onScaleTarget(float scale)
    {
    }

    @Override
    public void onScale(float scale, float x, float y)
    {
        // The helper's current scale is compared with its minimum by exact float equality, so a
        // scale even slightly above the minimum still counts as zoomed.
        if (fragment.scrollHelper.getScale() == fragment.scrollHelper.getMinScale())
        {
            fragment.listView.setMode(Mode.BOTH);
            fragment.getReaderActivity().setScrollLocked(false);
        }
        else
        {
            fragment.listView.setMode(Mode.DISABLED);
            fragment.getReaderActivity().setScrollLocked(true);
        }
    }
}
