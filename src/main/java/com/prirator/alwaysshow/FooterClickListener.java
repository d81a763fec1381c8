/*
 * A click on a list footer opens the work page for the owning BaseListActivity's pageType, read at
 * click time rather than at construction.
 */
package com.prirator.alwaysshow;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final BaseListActivity activity;

    FooterClickListener(BaseListActivity baseListActivity) {

        activity = baseListActivity;
    }

    @Override
    public void onClick(View view) {
        MyApplication.openWorkPage(activity, activity.pageType);
    }
}
