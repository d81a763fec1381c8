/*
 * Supplies ViewPager pages built from DualArgFragment classes, each given the shared type and the
 * page id at its position. Fragments it creates are kept in a map keyed by position, so getItem
 * hands back the same instance for a position it has built before. Titles are string resources
 * looked up by page id, and getItemPosition asks the pager to rebuild every page after a data
 * change.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;
import com.prirator.alwaysshow.fragment.base.DualArgFragment;

import java.util.HashMap;
import java.util.List;

public class FragmentCachePagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private Context context;
    private int type;
    /**
     * Maps page id to title string resource id; its size also sets the page count.
     */
    private HashMap<Integer, Integer> titleResIds;
    private List<Class<? extends DualArgFragment>> fragmentClasses;
    private List<Integer> pageIds;
    private HashMap<Integer, DualArgFragment> fragmentCache = new HashMap<Integer, DualArgFragment>();

    public FragmentCachePagerAdapter(Context context, FragmentManager fm, int type, List<Integer> pageIds, HashMap<Integer, Integer> titles, List<Class<? extends DualArgFragment>> fragmentClasses) {
        super(fm);

        this.context = context;
        this.type = type;
        this.titleResIds = titles;
        this.fragmentClasses = fragmentClasses;
        this.pageIds = pageIds;
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }

    @Override
    public int getCount() {

        // The count comes from the title map, not from pageIds, so both must hold one entry per
        // page.
        return titleResIds.size();
    }

    @Override
    public Fragment getItem(int position) {
        DualArgFragment fragment = null;
        // A missing or null entry falls through to the creation step below.
        if (fragmentCache.containsKey(position)) {
            fragment = fragmentCache.get(position);
        }
        if (fragment == null) {
            int pageId = pageIds.get(position);
            fragment = DualArgFragment.newInstance(context, fragmentClasses.get(position), type, pageId);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every object makes notifyDataSetChanged remove and re-instantiate all
        // pages instead of keeping any in place.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int pageId = pageIds.get(position);
        // A page id with no entry in the title map shows an empty title.
        return titleResIds.containsKey(pageId) ? context.getString(titleResIds.get(pageId)) : "";
    }
}
