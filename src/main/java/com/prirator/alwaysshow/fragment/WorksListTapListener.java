/*
 * Adapts the ViewTapListener callback to WorksListFragment.onTapAt, dropping the view argument so
 * the fragment reacts to coordinates alone.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;

import com.prirator.alwaysshow.widget.base.ViewTapListener;

/**
 * Passes the attacher's tap coordinates to the fragment's onTapAt unchanged.
 */
class WorksListTapListener implements ViewTapListener {
    final WorksListFragment owner;

    WorksListTapListener(WorksListFragment owner) {
        this.owner = owner;
    }

    /**观察者的ontap事件被调用*/
    @Override
    public void onViewTap(View v, float x, float y) {
        owner.onTapAt(x, y);
    }
}
