/*
 * Opens the sort-order popup at the bottom of the collections content, pre-selecting entry 0 when
 * the current order is by Id and entry 1 for any other order.
 */
package com.prirator.alwaysshow;

import android.view.Gravity;
import android.view.View;

import com.prirator.alwaysshow.entity.Enum.EnumOrderby;

class CollectionsOrderClickListener implements View.OnClickListener {

    final CollectionsActivity activity;
    
    CollectionsOrderClickListener(CollectionsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.orderPopup.selectItem(activity.orderBy== EnumOrderby.Id?0:1);
        activity.orderPopup.showAtLocation(activity.contentContainer, Gravity.BOTTOM, 0, 0);

    }
}
