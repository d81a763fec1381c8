/*
 * Builds a tabbed pager of collected works. It asks the read-data manager for the work type ids
 * and makes one tab per id, with that type's name and a WorksCollectionFragment page. A tab
 * indicator is tied to the pager. A sort button and a two-item order popup are wired to listener
 * objects that receive this activity, and getOrderBy exposes the current order to them.
 */
package com.prirator.alwaysshow;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.viewpagerindicator.TabBottonIconPageIndicator;
import com.prirator.alwaysshow.adapter.FragmentListPagerAdapter;
import com.prirator.alwaysshow.entity.Enum.EnumOrderby;
import com.prirator.alwaysshow.fragment.WorksCollectionFragment;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.widget.StringListPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's collected works, with one tab per work type that the read-data manager reports.
 * Order choices come from a popup.
 */
public class CollectionsActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener {

    private TabBottonIconPageIndicator tabIndicator;

    private ViewPager viewPager;

    private ImageView sortButton;

    private List<String> tabTitles = new ArrayList<>();

    FragmentListPagerAdapter pagerAdapter;

    /**
     * Initial order before any popup choice; nothing in this class reassigns it, so getOrderBy
     * returns Id unless it is changed from elsewhere in the package.
     */
    EnumOrderby orderBy = EnumOrderby.Id;

    StringListPopup orderPopup;

    /**
     * Popup item indices follow this insertion order: 0 is latest new and 1 is latest update. Item
     * 0 is preselected.
     */
    private void initOrderPopup() {
        ArrayList<String> values = new ArrayList<>();
        values.add(getString(R.string.latestNew));
        values.add(getString(R.string.latestUpdate));
        orderPopup = new StringListPopup(this);
        orderPopup.setItems(values);
        orderPopup.selectItem(0);
        orderPopup.setItemSelectListener(new CollectionsOrderListener(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_collections_layout);
        super.initViews();
        initTitleBar(null, getString(R.string.bookmark), true);
        // workTypes, tabTitles and fragmentClass stay parallel: index i of each describes the
        // same tab. An empty type list gives a pager with no pages.
        List<Integer> workTypes = ManagerHub.getReadDataManager().getWorkTypeIds();
        List fragmentClass = new ArrayList<>();
        for (int i = 0; i < workTypes.size(); i++) {
            int workType = workTypes.get(i);
            // Titles are resolved per id in list order, so ids [2, 5] give two tabs whose titles
            // follow that same order.
            tabTitles.add(getString(ManagerHub.getReadDataManager().getWorksTypeNameResId(workType)));
            fragmentClass.add(WorksCollectionFragment.class);
        }
        tabIndicator = (TabBottonIconPageIndicator) findViewById(R.id.collectionTabIndicator);
        viewPager = (ViewPager) findViewById(R.id.collectionViewPager);
        sortButton = (ImageView) findViewById(R.id.collectionsOrderButton);
        pagerAdapter = new FragmentListPagerAdapter(this, getSupportFragmentManager(),
                workTypes, tabTitles, fragmentClass);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager, 0);
        viewPager.addOnPageChangeListener(this);
        // Keeps every page alive once created: with 3 work types the limit is 3, so no page is
        // destroyed while swiping among them. When there are no work types the count is 0, and
        // ViewPager raises a limit below 1 to 1.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        sortButton.setOnClickListener(new CollectionsOrderClickListener(this));
        initOrderPopup();
        // Called directly because adding the listener does not fire for the page already showing,
        // so the indicator is synced to page 0 here.
        onPageSelected(0);
    }

    public EnumOrderby getOrderBy() {
        return orderBy;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Nothing is fetched here; content is shown as soon as the base refresh returns.
        showContent();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabIndicator.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
