/*
 * Builds ViewPager pages from SingleArgFragment classes, each created with the page id at its
 * position, and titles them from a string list. reload walks every fragment the FragmentManager
 * holds and calls refresh on each. setPrimaryItem keeps a reference to the page in view.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.prirator.alwaysshow.fragment.base.SingleArgFragment;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private SingleArgFragment currentFragment;
    private List<String> titles;
    private List<Integer> pageIds;
    private List<Class<? extends SingleArgFragment>> fragmentClasses;
    /**
     * Kept so reload can reach the fragments the pager has added.
     */
    private FragmentManager fragmentManager;

    public FragmentListPagerAdapter(Context context, FragmentManager fm, List<Integer> pageIds, List<String> titles, List<Class<? extends SingleArgFragment>> fragmentClasses) {
        super(fm);
        this.pageIds = pageIds;
        this.context = context;
        this.titles = titles;
        this.fragmentClasses = fragmentClasses;
        this.fragmentManager = fm;
    }

    public SingleArgFragment createFragment(int position) {
        SingleArgFragment fragment = null;
        // A negative position yields null instead of a fragment.
        if (position < 0) return fragment;

        int pageId = pageIds.get(position);
        fragment = SingleArgFragment.newInstance(context, fragmentClasses.get(position), pageId);
        return fragment;
    }

    public void reload() {
        // Covers every fragment this manager holds, not only the pages of this adapter, and each
        // must be a SingleArgFragment for the cast below to hold.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            SingleArgFragment fragment = (SingleArgFragment) fragments.get(i);
            fragment.refresh();
        }
    }

    @Override
    public int getCount() {

        // titles, pageIds and fragmentClasses need one entry per page.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps the position into the title range; position 5 with 3 titles reads titles[2].
        position = position % titles.size();
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The reference is only replaced when a different page becomes primary.
        if (this.currentFragment != object)
            currentFragment = (SingleArgFragment) object;

        super.setPrimaryItem(container, position, object);
    }

}
