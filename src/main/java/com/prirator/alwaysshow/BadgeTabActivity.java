/*
 * Hosts fragment pages in a NoScrollViewPager tied to a bottom tab indicator, with an unread-count
 * badge for each tab. initViews inflates the layout, asks the subclass for the pager adapter
 * through createPagerAdapter, and links the pager and the indicator. setBadgeCounts then adds one
 * weighted cell to tabContainer for each count and anchors a BadgeView to that cell.
 */
package com.prirator.alwaysshow;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.readystatesoftware.viewbadger.BadgeView;
import com.viewpagerindicator.TabBottonIconPageIndicator;
import com.prirator.alwaysshow.adapter.DynamicFragmentPagerAdapter;
import com.prirator.alwaysshow.widget.base.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 含导航标签栏的Activity
 */
public abstract class BadgeTabActivity extends BaseActivity {
    protected LinearLayout tabContainer;
    protected TabBottonIconPageIndicator tabIndicator;
    protected NoScrollViewPager viewPager;
    protected DynamicFragmentPagerAdapter pagerAdapter;
    /**
     * Filled by setBadgeCounts in the same order as the counts it receives, so index i holds the
     * badge for tab i.
     */
    protected List<BadgeView> badges = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();

        setContentView(R.layout.activity_badge_tab);
        tabContainer = (LinearLayout)findViewById(R.id.tabContainer);
        tabIndicator = (TabBottonIconPageIndicator) findViewById(R.id.indicator);
        viewPager = (NoScrollViewPager) findViewById(R.id.pager);
        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // The limit equals the page count, so the pager keeps every page alive instead of tearing
        // down pages that go off screen.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    /**
     * 設定每個標籤的未讀數量
     */
    protected void setBadgeCounts(List<Integer> unreadCounts){
        for (int i = 0; i < unreadCounts.size(); i++) {
            FrameLayout layout = new FrameLayout(this);
            // MATCH_PARENT width with weight 1 lets the cells share the container width equally;
            // three counts give three cells of one third each.
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabContainer.addView(layout);

            int count = unreadCounts.get(i);
            BadgeView badge = new BadgeView(this, layout);
            badges.add(i, badge);

            // A count of zero or less hides the badge; a count of 3 shows the text "3".
            if (count > 0) {
                badge.setText(String.valueOf(count));
                badge.show();
            } else {
                badge.hide();
            }
        }
    }

    @Override
    public void refreshData(){
        super.refreshData();
        showContent();
    }

    protected abstract DynamicFragmentPagerAdapter createPagerAdapter();
}
