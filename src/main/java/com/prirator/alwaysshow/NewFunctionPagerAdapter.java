/*
 * Pager adapter that turns a list of page ids into WelcomeFragment pages for NewFunctionActivity,
 * and tells only the final page that it is last.
 */
package com.prirator.alwaysshow;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prirator.alwaysshow.fragment.WelcomeFragment;

import java.util.ArrayList;
import java.util.List;

class NewFunctionPagerAdapter extends FragmentPagerAdapter {
	
	final NewFunctionActivity activity;
	
    private List<Integer> pageIds = new ArrayList<Integer>();
    
    public NewFunctionPagerAdapter(NewFunctionActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }
    
    /**
     * A null list is ignored, so the current pages stay. Otherwise the given list itself is
     * stored, and the pager is notified.
     */
    public void setPageIds(List<Integer> ids) {
        if (ids != null) {
        	pageIds = ids;
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        return pageIds.size();
    }

    @Override
    public Fragment getItem(int position) {
        // With three ids, only position 2 gets true as the last-page flag.
        return WelcomeFragment.newInstance(activity, pageIds.get(position), position == getCount() - 1);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

}
