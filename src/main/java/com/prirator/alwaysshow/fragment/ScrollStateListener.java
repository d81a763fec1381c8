package com.prirator.alwaysshow.fragment;

import com.handmark.pulltorefresh.library.j;
import com.prirator.alwaysshow.widget.base.ScrollListener;

/**
 * Turns pulling on or off to follow the zoom level, and tells the reader host.
 */
class ScrollStateListener implements ScrollListener
{
    final ScrollableListFragment fragment;
    
    ScrollStateListener(ScrollableListFragment host)
    {
        this.fragment = host;
    }

    @Override
    public void onScrolling(float progress)
    {
    }

    @Override
    public void onScrollStateChanged(float scale, float x, float y)
    {
        // Pulling is allowed only at exactly the minimum scale. Any zoom disables it and marks the
        // host as zoomed.
        if (fragment.scrollHelper.getScale2() == fragment.scrollHelper.getMinScale())
        {
            fragment.listView.setMode(j.BOTH);
            fragment.getReaderHost().setZoomed(false);
        }
        else
        {
            fragment.listView.setMode(j.DISABLED);
            fragment.getReaderHost().setZoomed(true);
        }
    }
}
