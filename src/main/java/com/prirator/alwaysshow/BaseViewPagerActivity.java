/*
 * Shows one fragment page per work type, under a tab indicator whose titles come from each type's
 * name resource. initViews copies the type ids from the read-data manager, drops one entry and
 * resolves a title for each remaining id. It then passes the types, the titles and the subclass's
 * getFragmentClasses list to FragmentListPagerAdapter. The activity listens to its own pager, so
 * page changes keep the indicator in step.
 */
package com.prirator.alwaysshow;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.viewpagerindicator.TabBottonIconPageIndicator;
import com.prirator.alwaysshow.adapter.FragmentListPagerAdapter;
import com.prirator.alwaysshow.entity.Enum.EnumWorksType;
import com.prirator.alwaysshow.fragment.base.SingleArgFragment;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private TabBottonIconPageIndicator indicator;

    protected ImageView headerImage;
    private ViewPager pager;
    private FragmentListPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_fragment_pager);

        super.initViews();
        initTitleBar(null, getString(R.string.title_read), true);

        // The ids are copied into a new list, so the removal below does not touch the manager's
        // list.
        List<Integer> types = new ArrayList<>(ManagerHub.getReadDataManager().getWorkTypeIds());
        // With an int argument, List.remove works by position: it removes the element at index
        // EnumWorksType.ALL.ordinal().
        types.remove(EnumWorksType.ALL.ordinal());    // 删除全部分类
        List<Class<? extends SingleArgFragment>> fragmentClasses = getFragmentClasses();

        // Builds titles in the same order as types, one title per index.
        for (int i = 0; i < types.size(); i++) {
            int worksType = types.get(i);
            titles.add(getString(ManagerHub.getReadDataManager().getWorksTypeNameResId(worksType)));
        }

        indicator = (TabBottonIconPageIndicator) findViewById(R.id.indicator);
        pager = (ViewPager) findViewById(R.id.pager);
        headerImage = (ImageView) findViewById(R.id.header);
        pagerAdapter = new FragmentListPagerAdapter(this, getSupportFragmentManager(), types, titles, fragmentClasses);
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager, 0);
        pager.addOnPageChangeListener(this);
        // The limit equals the page count, so all pages are kept alive.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Called directly because adding a page-change listener does not report the page already
        // on screen, so this sets the indicator to page 0.
        onPageSelected(0);
    }

    /**
     * 确定应显示哪些Fragment
     *
     * @return 要显示的Fragment列表
     */
    protected abstract List<Class<? extends SingleArgFragment>> getFragmentClasses();

    @Override
    protected void refreshData() {
        super.refreshData();
        showContent();
    }

    public int getPageCount() {
        return 3;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        indicator.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
