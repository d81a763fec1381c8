package com.prirator.alwaysshow;

import android.view.View;

class FilterButtonClickListener implements View.OnClickListener {
    final BaseListActivity activity;

    FilterButtonClickListener(BaseListActivity baseListActivity) {

        activity = baseListActivity;
    }

    @Override
    public void onClick(View view) {
        MyApplication.openWorkPage(activity, activity.pageType);
    }
}
