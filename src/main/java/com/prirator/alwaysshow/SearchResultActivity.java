/*
 * Shows search results in two swipeable tabs, works and users, for the keyword passed in the
 * intent. initData reads the SearchKeyword extra, and initViews builds three parallel lists of
 * titles, fragment classes and arguments, which DynamicFragmentPagerAdapter combines by index; the
 * tab indicator then follows the pager.
 */
package com.prirator.alwaysshow;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.TabBottonIconPageIndicator;
import com.prirator.alwaysshow.adapter.DynamicFragmentPagerAdapter;
import com.prirator.alwaysshow.fragment.UserSearchFragment;
import com.prirator.alwaysshow.fragment.WorksSearchFragment;
import com.prirator.alwaysshow.fragment.base.LazyLoadFragment;
import com.prirator.alwaysshow.fragment.base.SingleArgFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {
    public final static String TAG = SearchResultActivity.class.getSimpleName();
    private TabBottonIconPageIndicator tabIndicator;
    private ViewPager viewPager;
    private DynamicFragmentPagerAdapter pagerAdapter;
    private SearchKeyword searchParams;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_search_result);

        super.initViews();
        initTitleBar(null,  getString(R.string.title_search_result), true);

        tabIndicator = (TabBottonIconPageIndicator) findViewById(R.id.tabIndicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The three lists are matched by position, so entry i of each describes tab i, and adding
        // a tab means appending to all three.
        List<String> titles = new ArrayList<String>();       //標題
        List<Class<? extends LazyLoadFragment>> fragmentClasses = new ArrayList<Class<? extends LazyLoadFragment>>();  //使用的fragment
        List<Object> args = new ArrayList<Object>();    //fragment使用的資訊

        titles.add(getString(R.string.lable_book_store));
        titles.add(getString(R.string.lable_user));

        fragmentClasses.add(WorksSearchFragment.class); 
        fragmentClasses.add(UserSearchFragment.class); 

        //搜尋資訊
        args.add(this.searchParams.text); //填入關鍵字
        args.add(this.searchParams.text);

        pagerAdapter = new DynamicFragmentPagerAdapter(this, getSupportFragmentManager(),
                null, titles, fragmentClasses, args);

        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey(TAG)) {
            searchParams = (SearchKeyword) extras.getSerializable(TAG);
        } else {
            searchParams = null;
        }
    }


    @Override
    public void refreshData() {
        // refreshData makes no request at this level and only shows the content.
        super.refreshData();
        showContent();
    }
}
