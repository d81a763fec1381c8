package com.prirator.alwaysshow;

import android.view.View;

import com.viewpagerindicator.TabBottonIconPageIndicator;
import com.prirator.alwaysshow.adapter.FragmentCachePagerAdapter;
import com.prirator.alwaysshow.fragment.HomeFragment;
import com.prirator.alwaysshow.fragment.base.DualArgFragment;
import com.prirator.alwaysshow.fragment.base.SingleArgFragment;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.widget.base.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkPageActivity extends BaseActivity {
    public final static String TAG = WorkPageActivity.class.getSimpleName();

    private int workId;
    private TabBottonIconPageIndicator tabIndicator;
    private NoScrollViewPager viewPager;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_work_page);

        super.initViews();
        // The title depends on workId, which initData reads from the intent and sets to 0 when the
        // extra is absent.
        initTitleBar((View) null, getString(ManagerHub.getReadDataManager().getWorksTypeNameResId(workId)), true);

        tabIndicator = (TabBottonIconPageIndicator) findViewById(R.id.workTabIndicator);
        viewPager = (NoScrollViewPager) findViewById(R.id.workViewPager);

        // 以下四行是設置選項頁
        HashMap chapterList = new HashMap(
                ManagerHub.getReadDataManager().getTabLabels(workId));
        List<Class<? extends DualArgFragment>> fragmentClasses = new ArrayList<Class<? extends DualArgFragment>>();
        // Adds one HomeFragment per tab title, so the class list stays the same length as
        // chapterList.
        for (int i = 0; i < chapterList.size(); i++) {
            fragmentClasses.add(HomeFragment.class);
        }
        // The tab ids go to the adapter together with the titles and fragment classes for the same
        // workId.
        List<Integer> chapterIndexList = ManagerHub.getReadDataManager().getSubTypeIds(workId);
        FragmentCachePagerAdapter pagerAdapter = new FragmentCachePagerAdapter(this,
                getSupportFragmentManager(), workId, chapterIndexList, chapterList, fragmentClasses);

        viewPager.setNoScroll(false);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager, 0);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the intent carries no work id.
        workId = getIntent().getIntExtra(TAG, 0);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        showContent();
    }
}
