package com.prirator.alwaysshow.fragment.base;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a ListView item click to the owning RefreshListFragment's openWork, with the item taken
 * from its adapter by the row id.
 */
class RefreshItemClickListener implements AdapterView.OnItemClickListener {
    final RefreshListFragment listFragment;

    RefreshItemClickListener(RefreshListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listFragment.openWork(listFragment.adapter.getItem((int) id));
    }
}
