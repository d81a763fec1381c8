/*
 * Opens the work page for the owning RefreshListFragment's arg when the list footer is clicked.
 * RefreshListFragment.initView attaches it only when hasFooter() returns true.
 */
package com.prirator.alwaysshow.fragment.base;

import android.view.View;

import com.prirator.alwaysshow.MyApplication;

class FooterClickListener implements View.OnClickListener {
    final RefreshListFragment listFragment;

    FooterClickListener(RefreshListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onClick(View v) {
        MyApplication.openWorkPage(listFragment.getContext(), listFragment.arg);
    }
}
