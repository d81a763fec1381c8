/*
 * Shows announcements on two tabs, activity first and system second, each with a badge count taken
 * from the user session. The badge list in initViews and the three lists in createPagerAdapter are
 * all built in that same order, so a given index describes the same tab in every list.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.adapter.DynamicFragmentPagerAdapter;
import com.prirator.alwaysshow.fragment.ActivityAnnFragment;
import com.prirator.alwaysshow.fragment.SystemAnnouncementFragment;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementActivity extends BadgeTabActivity {

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar(null, getString(R.string.label_latest), true);

        // Badge order must match the page order in createPagerAdapter: activity count first, then
        // system count.
        List<Integer> badgeCounts = new ArrayList<>();
        badgeCounts.add(ManagerHub.getUserSession().getActivityAnnouncementCount());
        badgeCounts.add(ManagerHub.getUserSession().getSystemAnnouncementCount());
        setBadgeCounts(badgeCounts);
    }

    @Override
    protected DynamicFragmentPagerAdapter createPagerAdapter() {

        List<String> pageIds = new ArrayList<>();
        pageIds.add(getString(R.string.label_activity_announcement));
        pageIds.add(getString(R.string.label_system_announcement));

        List pageClasses = new ArrayList<>();
        pageClasses.add(ActivityAnnFragment.class);
        pageClasses.add(SystemAnnouncementFragment.class);

        List<Object> extraData = new ArrayList<>();
        //Label ActivityAnn   1
        extraData.add(1);
        //Label SystemAnn   2
        extraData.add(2);

        // Page ids, fragment classes and extra data are built in the same order, so adding a tab
        // means adding an entry to all three lists and to the badge list in initViews.
        return new DynamicFragmentPagerAdapter(this, getSupportFragmentManager(), null,
                pageIds, pageClasses, extraData);
    }
}
