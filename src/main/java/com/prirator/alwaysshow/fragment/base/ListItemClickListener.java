package com.prirator.alwaysshow.fragment.base;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a ListView item click to the owning BaseRefreshListFragment's onItemClick, looking the
 * item up in its adapter by the row id.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final BaseRefreshListFragment listFragment;

    ListItemClickListener(BaseRefreshListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An ArrayAdapter reports a row's position as its id, so the cast id is the adapter index.
        listFragment.onItemClick(listFragment.adapter.getItem((int)id));
    }
}
