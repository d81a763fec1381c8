/*
 * Exercises MainActivity against the stub server. The home rows and discussion grid load and open
 * book pages. The left and right sliding menus start the right screens for guests and members. The
 * menu badges count new updates and announcements. openHome builds the activity and polls until
 * the nine horizontal rows and the rank grid all have children, and row, names and openedCover
 * read what an HListView shows and what the last click started. Tests that change the shared
 * server state or the system config save the old values and restore them in finally blocks; @After
 * settles and logs out.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.logIn;
import static com.prirator.alwaysshow.AppTestSupport.settle;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.RankTestSteps.assertStarted;
import static com.prirator.alwaysshow.RankTestSteps.logout;
import static com.prirator.alwaysshow.RankTestSteps.started;
import static com.prirator.alwaysshow.RankTestSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.item.MainMenuItem;
import com.prirator.alwaysshow.stubserver.CollectRecord;
import com.prirator.alwaysshow.stubserver.FollowRecord;
import com.prirator.alwaysshow.stubserver.StubServer;
import com.prirator.alwaysshow.stubserver.StubState;
import com.prirator.alwaysshow.stubserver.Work;
import com.prirator.alwaysshow.support.ManagerHub;

import com.readystatesoftware.viewbadger.BadgeView;

import it.sephiroth.android.library.widget.HListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * J15 home screen, the two sliding menus and J17 menu badges, from MainActivity (where the launcher
 * ends) against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Milliseconds in a day, used to move lastOpenDate five days back.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @After
    public void signOut() {
        settle();
        logout();
    }

    private static MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request queue sends the ten loads in no fixed order, so every row is waited for.
        int[] rows = {R.id.manga_list, R.id.original_list, R.id.illustrationList, R.id.manga_list2,
                R.id.original_list2, R.id.illustrationList2, R.id.manga_list3, R.id.original_list3,
                R.id.illustrationList3};
        // Ready only when every row and the grid have at least one child, since any of them may
        // still be empty while the others are filled.
        waitFor(() -> Arrays.stream(rows).allMatch(id -> rowCount(main, id) > 0)
                && ((GridView) main.findViewById(R.id.work_rank_grid)).getChildCount() > 0);
        return main;
    }

    private static ViewGroup row(MainActivity main, int listId) {
        // The HListView's first child is the ViewGroup holding the item views, so rowCount counts
        // the works shown in a row.
        return (ViewGroup) ((HListView) main.findViewById(listId)).getChildAt(0);
    }

    private static int rowCount(MainActivity main, int listId) {
        return row(main, listId).getChildCount();
    }

    private static List<String> names(MainActivity main, int listId) {
        return texts(main.findViewById(listId), R.id.tvItemWorkName);
    }

    private static long openedCover(MainActivity main) {
        Intent intent = started(main);
        assertEquals(BookInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The book page gets the cover id as a long extra keyed by WorkCoverModel's simple class
        // name; 0 means it was missing.
        return intent.getLongExtra(WorkCoverModel.class.getSimpleName(), 0);
    }

    @Test
    public void homeShowsRanksNewAndUpdatedWorksAndOpensThem() {
        // Logged out first, so the home loads as a guest whatever the previous test left.
        logout();
        MainActivity main = openHome();

        // Daily reads rank per type, new works (by creation) and latest updates per type.
        assertEquals("星之旅人", names(main, R.id.manga_list).get(0));
        assertEquals("雨夜的約定", names(main, R.id.original_list).get(0));
        assertEquals("四季風景集", names(main, R.id.illustrationList).get(0));
        assertEquals(Arrays.asList("星之旅人", "貓咪咖啡館"), names(main, R.id.manga_list2));
        assertEquals(Arrays.asList("劍與茶", "雨夜的約定"), names(main, R.id.original_list2));
        assertEquals(Arrays.asList("機械設計稿", "四季風景集"), names(main, R.id.illustrationList2));
        assertEquals(Arrays.asList("雨夜的約定", "劍與茶"), names(main, R.id.original_list3));
        assertEquals(Arrays.asList("四季風景集", "機械設計稿"), names(main, R.id.illustrationList3));
        // The most discussed works of the week, over all types.
        List<String> discussed = names(main, R.id.work_rank_grid);
        assertEquals("星之旅人", discussed.get(0));
        assertTrue(discussed.containsAll(Arrays.asList("四季風景集", "雨夜的約定")));

        // Rank row, new-works row, update row and grid cells open that work's book page.
        row(main, R.id.original_list).getChildAt(0).performClick();
        assertEquals(1003, openedCover(main));
        row(main, R.id.manga_list2).getChildAt(1).performClick();
        assertEquals(1004, openedCover(main));
        row(main, R.id.original_list3).getChildAt(1).performClick();
        assertEquals(1006, openedCover(main));
        GridView grid = (GridView) main.findViewById(R.id.work_rank_grid);
        RankTestSteps.clickRow(grid, 0);
        assertEquals(1001, openedCover(main));

        // The row headers open the rankings and latest lists.
        main.findViewById(R.id.rank_entry).performClick();
        assertStarted(main, TopWorkRankActivity.class);
        main.findViewById(R.id.new_entry).performClick();
        assertStarted(main, LatestNewWorksActivity.class);
        main.findViewById(R.id.latest_update_entry).performClick();
        assertStarted(main, LatestUpdateWorksActivity.class);
        main.findViewById(R.id.message_entry).performClick();
        assertStarted(main, WorkMessageRankActivity.class);

        // Pull-to-refresh asks again: a comic published meanwhile heads the new works row.
        StubState state = server.getState();
        Work added = RankTestSteps.addWork(state, 9101, 3, "晨光物語", 1, 8);
        // The added work is removed in finally, so later tests see only the seed's works.
        try {
            main.<cn.bingoogolapple.refreshlayout.BGARefreshLayout>findViewById(R.id.refresh_layout).beginRefreshing();
            // The row held two works, so waiting for three shows the refresh finished; the new
            // comic then heads the row.
            waitFor(() -> names(main, R.id.manga_list2).size() == 3);
            assertEquals(Arrays.asList("晨光物語", "星之旅人", "貓咪咖啡館"), names(main, R.id.manga_list2));
        } finally {
            RankTestSteps.removeWork(state, added);
        }
    }

    @Test
    public void leftMenuOpensGuestEntriesAndMemberEntriesOnlyWhenLoggedIn() {
        logout();
        MainActivity main = openHome();
        main.findViewById(R.id.menu_button).performClick();
        // For a guest the member entries are present but disabled.
        for (int id : new int[] {R.id.menuItemSpecialAttention, R.id.menuItemCollections, R.id.menuItemBookmark,
                R.id.menuItemUserId}) {
            assertFalse(main.findViewById(id).isEnabled());
        }
        // The same menu item is titled for registering as a guest and for logging out as a member.
        assertEquals("註冊", texts(main.findViewById(R.id.menuItemRegister), R.id.item_list_title).get(0));
        main.findViewById(R.id.avatarImage).performClick();
        assertStarted(main, LoginActivity.class);
        main.findViewById(R.id.loginText).performClick();
        assertStarted(main, LoginActivity.class);
        main.findViewById(R.id.menuItemOffline).performClick();
        assertStarted(main, OfflineActivity.class);
        main.findViewById(R.id.menuItemSettings).performClick();
        assertStarted(main, SystemSettingActivity.class);
        main.findViewById(R.id.menuItemAnnouncement).performClick();
        assertStarted(main, AnnouncementActivity.class);
        main.findViewById(R.id.menuItemRegister).performClick();
        assertStarted(main, RegisterActivity.class);

        logIn("bookworm", "reader123");
        MainActivity member = openHome();
        member.findViewById(R.id.menu_button).performClick();
        // The member entries turn enabled only after the logged-in state is loaded, so the test
        // waits for it.
        waitFor(() -> member.findViewById(R.id.menuItemCollections).isEnabled());
        assertEquals("小書蟲", texts(member.findViewById(R.id.loggedInView), R.id.nicknameText).get(0));
        assertEquals("登出", texts(member.findViewById(R.id.menuItemRegister), R.id.item_list_title).get(0));
        member.findViewById(R.id.avatarImage).performClick();
        assertStarted(member, MemberProfileActivity.class);
        member.findViewById(R.id.menuItemSpecialAttention).performClick();
        assertStarted(member, SpecialAttentionActivity.class);
        member.findViewById(R.id.menuItemCollections).performClick();
        assertStarted(member, CollectionsActivity.class);
        member.findViewById(R.id.menuItemBookmark).performClick();
        assertStarted(member, BookmarkActivity.class);
        member.findViewById(R.id.menuItemUserId).performClick();
        Intent space = started(member);
        assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
        // The personal space opens for user 1, the same UserId whose collections and follows the
        // badge test changes.
        assertEquals(1L, space.getLongExtra(PersonalSpaceActivity.TAG, 0));
    }

    @Test
    public void rightMenuOpensSearchAndCategoryPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.secondary_menu_button).performClick();
        // Each category entry must open WorkPageActivity with its own type extra: comic 1, novel
        // 3, illustration 2.
        int[][] entries = {{R.id.menuItemComic, 1}, {R.id.menuItemNovel, 3}, {R.id.menuItemIllustration, 2}};
        for (int[] entry : entries) {
            main.findViewById(entry[0]).performClick();
            Intent intent = started(main);
            assertEquals(WorkPageActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(entry[1], intent.getIntExtra(WorkPageActivity.TAG, 0));
        }
        android.widget.EditText input = main.findViewById(R.id.searchInput);
        input.setText("星");
        // The search is triggered by the keyboard's search action, not by a button.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertStarted(main, SearchResultActivity.class);
    }

    private static BadgeView badge(MainActivity main, int itemId) {
        MainMenuItem item = main.findViewById(itemId);
        return find(item);
    }

    /**
     * Depth-first search that returns the first BadgeView under the item, or null when there is
     * none.
     */
    private static BadgeView find(View view) {
        if (view instanceof BadgeView) {
            return (BadgeView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BadgeView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String shownBadge(MainActivity main, int itemId) {
        BadgeView badge = badge(main, itemId);
        // A hidden badge reads as "", so a missing count compares equal to the empty string.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void menuBadgesCountUpdatedCollectionsFollowedAuthorsAndNewAnnouncements() {
        StubState state = server.getState();
        boolean[] saved;
        // saved holds NewUpdate for every collection record, then every follow record, in
        // iteration order; the finally block restores them in that same order. For user 1 only,
        // collections other than cover 1002 are marked updated, and follows are marked only for
        // author 2.
        synchronized (state) {
            saved = new boolean[state.Collections.size() + state.Follows.size()];
            int i = 0;
            for (CollectRecord collect : state.Collections) {
                saved[i++] = collect.NewUpdate;
                if (collect.UserId == 1) {
                    collect.NewUpdate = collect.CoverId != 1002;
                }
            }
            for (FollowRecord follow : state.Follows) {
                saved[i++] = follow.NewUpdate;
                if (follow.UserId == 1) {
                    follow.NewUpdate = follow.FollowUserId == 2;
                }
            }
        }
        SystemConfigEntity config = ManagerHub.getSystemConfigManager().getSystemConfig();
        Date lastOpen = config.lastOpenDate;
        Date currentOpen = config.currentOpenDate;
        try {
            // The app was opened five days ago and now (WelcomeActivity moves the dates).
            config.lastOpenDate = new Date(System.currentTimeMillis() - 5 * DAY);
            config.currentOpenDate = new Date();
            logIn("bookworm", "reader123");
            MainActivity main = openHome();
            // Collected 1001 and 1003 have new chapters, author 2 has news, and one system and one
            // activity announcement are newer than the last open.
            waitFor(() -> main.successCount == 2 && "2".equals(shownBadge(main, R.id.menuItemCollections))
                    && "1".equals(shownBadge(main, R.id.menuItemSpecialAttention))
                    && "2".equals(shownBadge(main, R.id.menuItemAnnouncement)));
            // Bookmarks get no badge.
            assertEquals("", shownBadge(main, R.id.menuItemBookmark));
        } finally {
            config.lastOpenDate = lastOpen;
            config.currentOpenDate = currentOpen;
            synchronized (state) {
                int i = 0;
                for (CollectRecord collect : state.Collections) {
                    collect.NewUpdate = saved[i++];
                }
                for (FollowRecord follow : state.Follows) {
                    follow.NewUpdate = saved[i++];
                }
            }
        }
    }
}
