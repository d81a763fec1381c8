/*
 * Feeds a ViewPager with pages built from a list of LazyLoadFragment classes, one per title, all
 * sharing one data object and each taking an optional extra for its position. getItem builds a
 * fresh fragment through createFragment, but instantiateItem then reapplies position, extra and
 * the current data to whatever fragment the FragmentPagerAdapter base returns, new or reattached,
 * and starts its lazyLoad. setPrimaryItem records the page in view so that setData can push new
 * data straight to it.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.viewpagerindicator.IconPagerAdapter;
import com.prirator.alwaysshow.fragment.base.LazyLoadFragment;

import java.util.HashMap;
import java.util.List;

public class DynamicFragmentPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    /**
     * Shared payload handed to every page; replaced by setData and reapplied to each page as it is
     * instantiated.
     */
    private Object data;
    private LazyLoadFragment currentFragment;
    private Context context;
    private List<String> titles;
    private List<Class<? extends LazyLoadFragment>> fragmentClasses;
    private List<Object> extras;
    private HashMap<Integer, LazyLoadFragment> fragmentCache = new HashMap<Integer, LazyLoadFragment>();

    public DynamicFragmentPagerAdapter(Context context, FragmentManager fm, Object data, List<String> titles, List<Class<? extends LazyLoadFragment>> fragmentClasses, List<Object> extras) {
        super(fm);

        this.data = data;
        this.context = context;
        this.titles = titles;
        this.extras = extras;
        this.fragmentClasses = fragmentClasses;
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }

    /**
     * extras may be null or shorter than titles, and such positions get a null extra; with 2
     * extras and 3 titles, position 2 gets null.
     */
    private Object getExtra(int position) {
        Object extra = null;
        if (extras != null && extras.size() > position) {
            extra = extras.get(position);
        }
        return extra;
    }

    /**
     * Only the page currently shown receives the new data here. The others get it in
     * instantiateItem, so a page the pager still holds keeps its old data until it is built again.
     * currentFragment is set in setPrimaryItem, so a page must have become primary before this is
     * called.
     */
    public void setData(Object data) {
        this.data = data;
        currentFragment.setData(data);
    }

    public LazyLoadFragment createFragment(int position) {
        LazyLoadFragment fragment = null;
        // A negative position yields null instead of a fragment.
        if (position < 0) return fragment;
        // fragmentClasses needs an entry for every position below getCount, and getCount comes
        // from titles.
        fragment = LazyLoadFragment.newInstance(context, fragmentClasses.get(position), position, this.data, getExtra(position));
        return fragment;
    }

    @Override
    public int getCount() {

        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment it already holds instead of calling getItem, so
        // position, extra and data are set again here to keep a reattached page current.
        LazyLoadFragment fragment = (LazyLoadFragment) super.instantiateItem(container, position);
        fragment.setPosition(position);
        fragment.setExtra(getExtra(position));
        fragment.setData(this.data);

        // Runs on every instantiation, including when an existing fragment is reattached.
        fragment.lazyLoad();
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // setData depends on this reference, so no page receives data through setData until one
        // has become primary.
        currentFragment = (LazyLoadFragment) object;
    }

}
