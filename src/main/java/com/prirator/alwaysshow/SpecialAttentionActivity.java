/*
 * Lists the users the current user follows and opens a chosen user's personal space. refreshData
 * requests the follow list with a FollowListCallback, and createAdapter supplies a
 * FollowUserAdapter that starts empty.
 */
package com.prirator.alwaysshow;

import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.FollowUserViewModels;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.ArrayList;

public class SpecialAttentionActivity extends SingleChoiceListActivity<FollowUserViewModels> {

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar(null, getString(R.string.title_special_attention), true);
    }

    @Override
    protected void setSelectedItem(FollowUserViewModels item) {
        // The base selection handling runs before the personal space opens for the item's Id.
        super.setSelectedItem(item);
        MyApplication.openPersonalSpace(this, item.Id);
    }

    @Override
    protected ArrayAdapter<FollowUserViewModels> createAdapter() {
        return new FollowUserAdapter(this, this, new ArrayList<FollowUserViewModels>());
    }

    @Override
    public void refreshData() {
        super.refreshData();
        ManagerHub.getServerManager().getFollowUsers(new FollowListCallback(this));
    }
}
