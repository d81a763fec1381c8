/*
 * On a long press, shows that row's icon from genderAdapter in avatarImage and drops avatarPopup
 * below the row. Returns false, so the long press is not consumed.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.AdapterView;

class RegisterItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RegisterActivity activity;

    RegisterItemLongClickListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.avatarImage.setImageResource(activity.genderAdapter.getIconRes(position));
        activity.avatarPopup.showAsDropDown(view, 0, 0);
        return false;
    }
}
