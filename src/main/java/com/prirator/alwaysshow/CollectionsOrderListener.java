/*
 * Applies the order picked in the sort popup to the collections screen.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.Enum.EnumOrderby;
import com.prirator.alwaysshow.widget.PopupItemSelectListener;
import com.prirator.alwaysshow.widget.StringListPopup;

class CollectionsOrderListener implements PopupItemSelectListener {

    final CollectionsActivity activity;
    
    CollectionsOrderListener(CollectionsActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(StringListPopup popup, int index) {
        EnumOrderby targetOrderby;
        
        // Index 0 maps to Id and every other index maps to UpdateTime, matching the 0/1
        // pre-selection in the click listener.
        if(index==0){
            targetOrderby = EnumOrderby.Id;
        }else{
            targetOrderby = EnumOrderby.UpdateTime;
        }
        // Picking the order already in use skips the reload.
        if(activity.orderBy !=targetOrderby){
            activity.orderBy = targetOrderby;
            activity.pagerAdapter.reload();   //重新載入
        }
    }
}
