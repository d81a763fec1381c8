/*
 * Exercises the collections and recently-read screens opened from the home menu, against shared
 * server state. openFromMenu logs in, builds MainActivity, clicks a menu entry and follows the
 * activity that click starts; the tests then wait on list adapters while server responses arrive.
 * readChapter and recentCovers call the server manager directly and block in waitFor until their
 * callback sets a flag. This lets the tests check that reading a chapter updates the recent list
 * without going through any screen. The collections test shrinks the server's page size to two to
 * force paging.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prirator.alwaysshow.entity.GetWorksRecentlyViewModel;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksContentResponse;
import com.prirator.alwaysshow.server.entity.WorksRecentlyResponse;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J39 and J40: my collections and recently read works, both opened from the home screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingListJobsTest extends JobSteps {
    /**
     * Logs in, starts the home screen and opens the menu entry with that id.
     */
    private static Activity openFromMenu(String userName, String password, int itemId) {
        // Logs in before the home screen is built, so the screen is created with the user already
        // logged in.
        AppTestSupport.logIn(userName, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(itemId).performClick();
        // followStart returns the activity the click started; each caller casts it to the screen
        // it expects.
        return followStart(main);
    }

    @Test
    public void collectionsListPagedByLastCollectIdReorderAndOpenBookPage() {
        // Set under the state's lock before the screen opens, so the very first request already
        // gets pages of two.
        synchronized (server.getState()) {
            server.getState().CollectPageSize = 2;
        }
        CollectionsActivity collections = (CollectionsActivity) openFromMenu("bookworm", "reader123",
                R.id.menuItemCollections);
        ViewPager pager = (ViewPager) collections.findViewById(R.id.collectionViewPager);
        View page = pager.getChildAt(0);
        ListView list = (ListView) page.findViewById(R.id.list_view);
        BGARefreshLayout refresh = (BGARefreshLayout) page.findViewById(R.id.bga_refresh_layout);

        // Tab "all", newest collect first, two a page, then the rest after the last CollectId.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // With three collected works and a page size of two, the first page holds the two newest
        // collects.
        assertEquals(Arrays.asList("四季風景集", "雨夜的約定"), JobSteps.texts(list, R.id.item_book_name));
        // Loading more asks for the works after the last CollectId on the page, which here brings
        // in the third and last work.
        refresh.beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("星之旅人", JobSteps.text(list, 2, R.id.item_book_name));
        // Waits for loading more to finish, so the order popup below does not open in the middle
        // of a load.
        JobSteps.waitLoadingMoreEnds(refresh);

        // The order popup: "latest collected" is the present order, "latest updated" reorders.
        collections.findViewById(R.id.collectionsOrderButton).performClick();
        ListView choices = (ListView) collections.orderPopup.getContentView().findViewById(R.id.listView);
        assertEquals(Arrays.asList(collections.getString(R.string.latestNew), collections.getString(R.string.latestUpdate)),
                Arrays.asList(choices.getAdapter().getItem(0), choices.getAdapter().getItem(1)));
        // Item 1 is the latest-updated order; choosing it reloads the list from its first page.
        shadowOf(choices).performItemClick(1);
        // Checks both the count and the first name, so the wait passes only once the reordered
        // page has replaced the old list.
        waitFor(() -> list.getAdapter().getCount() == 2
                && "雨夜的約定".equals(((WorkCoverModel) list.getAdapter().getItem(0)).WorksName));
        assertEquals(Arrays.asList("雨夜的約定", "星之旅人"), JobSteps.texts(list, R.id.item_book_name));

        // Position 1 is the second work on the reordered page; the book page intent carries its
        // cover id under the WorkCoverModel simple name as the key.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(collections).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1001L, opened.getLongExtra(WorkCoverModel.class.getSimpleName(), 0));
    }

    @Test
    public void recentlyReadListReopensWorkAtItsSavedChapter() {
        BookmarkActivity recent = (BookmarkActivity) openFromMenu("bookworm", "reader123",
                R.id.menuItemBookmark);
        ListView list = (ListView) recent.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("星之旅人", "雨夜的約定"), JobSteps.texts(list, R.id.item_book_name));
        // Each row shows the chapter last read in that work, which is the chapter the reader must
        // reopen at.
        assertEquals(Arrays.asList("第三話 星光之下", "第二章 重逢"), JobSteps.texts(list, R.id.item_bookmark_chapter));

        shadowOf(list).performItemClick(1);
        ReadingState state = JobSteps.startedReader(recent, NovelReaderActivity.class);
        assertEquals(1003L, state.cover.CoverId);
        // The reader opens at the saved chapter of the second row, not at the work's first
        // chapter.
        assertEquals(100302L, state.chapter.ChapterId);
    }

    @Test
    public void recentReadingIsPerUserAndLatestFirst() {
        AppTestSupport.logIn("newbie", "newbie123");
        // A user with no reading history starts with an empty recent list.
        assertEquals(new ArrayList<Long>(), recentCovers());
        readChapter(1002, 100202);
        readChapter(1006, 100601);
        // The later read comes first.
        assertEquals(Arrays.asList(1006L, 1002L), recentCovers());

        AppTestSupport.logIn("bookworm", "reader123");
        readChapter(1003, 100301);
        // After switching users, only the new user's history is listed, and the fresh read moves
        // to the front.
        assertEquals(Arrays.asList(1003L, 1001L), recentCovers());
    }

    @Test
    public void collectionsArePerUserAndFilteredByTab() {
        CollectionsActivity collections = (CollectionsActivity) openFromMenu("painter.chen", "painter123",
                R.id.menuItemCollections);
        ListView all = (ListView) ((ViewPager) collections.findViewById(R.id.collectionViewPager)).getChildAt(0)
                .findViewById(R.id.list_view);
        waitFor(() -> all.getAdapter().getCount() == 1);
        assertEquals("雨夜的約定", JobSteps.text(all, 0, R.id.item_book_name));

        // The comic tab of the same user is empty and says so.
        ViewPager pager = (ViewPager) collections.findViewById(R.id.collectionViewPager);
        // Tab 1 is the comic tab; without smooth scrolling, setCurrentItem switches at once.
        pager.setCurrentItem(1, false);
        View comics = pager.getChildAt(1);
        waitFor(() -> JobSteps.showsText(comics, collections.getString(R.string.info_item_no_more)));
        assertEquals(0, ((ListView) comics.findViewById(R.id.list_view)).getAdapter().getCount());

        // She collects a comic on its book page; a pull-down on the tab lists it, without the empty view.
        JobSteps.openBookPage(1001).findViewById(R.id.collectCount).performClick();
        // Collecting asks for confirmation, and the positive button gives it.
        AppTestSupport.waitForDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until JobSteps.collects reports the collect on the server before refreshing, so
        // the refresh cannot overtake it.
        waitFor(() -> JobSteps.collects(server, 3, 1001));
        ((BGARefreshLayout) comics.findViewById(R.id.bga_refresh_layout)).beginRefreshing();
        waitFor(() -> ((ListView) comics.findViewById(R.id.list_view)).getAdapter().getCount() == 1);
        assertFalse(JobSteps.showsText(comics, collections.getString(R.string.info_item_no_more)));
    }

    private static void readChapter(long coverId, long chapterId) {
        // A one-element array lets the anonymous callback set a flag that the enclosing method
        // then reads.
        boolean[] done = {false};
        // Fetching a chapter's content is the step the recent-list test relies on to record a read
        // on the server.
        ManagerHub.getServerManager().getWorksContent(coverId, chapterId, new ResultCallback<GetWorksContentResponse>() {
            @Override
            public void onError(int status, Object data) {
                // Any error fails at once and reports its status.
                throw new AssertionError("read failed: " + status);
            }

            @Override
            public void onSuccess(GetWorksContentResponse entity) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    private static List<Long> recentCovers() {
        List<Long> covers = new ArrayList<>();
        boolean[] done = {false};
        ManagerHub.getServerManager().getRecentWorks(new ResultCallback<WorksRecentlyResponse>() {
            @Override
            public void onError(int status, Object data) {
                throw new AssertionError("recent failed: " + status);
            }

            @Override
            public void onSuccess(WorksRecentlyResponse entity) {
                // Keeps the order the server sends, which the tests compare against directly.
                for (GetWorksRecentlyViewModel work : entity.RecentlyList) {
                    covers.add(work.CoverId);
                }
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return covers;
    }
}
