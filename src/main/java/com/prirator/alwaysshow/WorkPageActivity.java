package com.prirator.alwaysshow;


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

    private int worksType;
    private TabBottonIconPageIndicator tabIndicator;
    private NoScrollViewPager viewPager;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_work_page);

        super.initViews();
        // The title depends on worksType, which initData reads from the intent and sets to 0 when
        // the extra is absent.
        initTitleBar(null, getString(ManagerHub.getReadDataManager().getWorksTypeNameResId(worksType)), true);

        tabIndicator = (TabBottonIconPageIndicator) findViewById(R.id.workTabIndicator);
        viewPager = (NoScrollViewPager) findViewById(R.id.workViewPager);

        // 以下四行是設置選項頁
        HashMap tabLabels = new HashMap(
                ManagerHub.getReadDataManager().getTabLabels(worksType));
        List<Class<? extends DualArgFragment>> fragmentClasses = new ArrayList<Class<? extends DualArgFragment>>();
        // Adds one HomeFragment per tab title, so the class list stays the same length as
        // tabLabels.
        for (int i = 0; i < tabLabels.size(); i++) {
            fragmentClasses.add(HomeFragment.class);
        }
        // The tab ids go to the adapter together with the titles and fragment classes for the same
        // worksType.
        List<Integer> subTypeIds = ManagerHub.getReadDataManager().getSubTypeIds(worksType);
        FragmentCachePagerAdapter pagerAdapter = new FragmentCachePagerAdapter(this,
                getSupportFragmentManager(), worksType, subTypeIds, tabLabels, fragmentClasses);

        viewPager.setNoScroll(false);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager, 0);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the intent carries no works type.
        worksType = getIntent().getIntExtra(TAG, 0);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        showContent();
    }
}
