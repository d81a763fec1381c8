/*
 * Tests the search flow against the shared server. search() types a keyword into the home screen's
 * input, submits it and returns the result screen the app starts. tabList() switches the result
 * pager to a tab and waits until one of its pages holds a filled list of the right kind. The works
 * test shrinks the server's page size to two so that a second page and the end of the list can
 * both be seen. Each test ends by clicking a row and reading the intent it starts.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prirator.alwaysshow.entity.WorkCoverModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * J25 and J26: a keyword typed in the home screen's search bar lists matching works and users,
 * paged by the last id; a row opens the book page or the personal space.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends JobSteps {
    /**
     * Types the keyword into the home screen's search bar, submits it, and returns the result
     * screen the app starts.
     */
    private static SearchResultActivity search(MainActivity main, String keyword) {
        TextView input = (TextView) main.findViewById(R.id.searchInput);
        input.setText(keyword);
        // Submitting goes through the IME search action, the same path the keyboard's search key
        // takes.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = followStart(main);
        assertTrue(results instanceof SearchResultActivity);
        return (SearchResultActivity) results;
    }

    /**
     * Pager children are not tied to tab positions, so every child's list is inspected. The one
     * whose first item type fits the tab is kept: tab 0 needs WorkCoverModel rows, and any other
     * tab needs rows of another type.
     */
    private static ListView tabList(SearchResultActivity results, int tab) {
        ViewPager pager = (ViewPager) results.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab, false);
        // Waits until the pager has at least tab + 1 children, for example two for tab 1, before
        // searching them.
        waitFor(() -> pager.getChildCount() > tab);
        // A one-element array lets the lambda hand the found list out, because captured locals
        // must be effectively final.
        ListView[] list = {null};
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView candidate = (ListView) pager.getChildAt(i).findViewById(R.id.list_view);
                if (candidate.getAdapter() != null && candidate.getAdapter().getCount() > 0
                        && ((tab == 0) == (candidate.getAdapter().getItem(0) instanceof WorkCoverModel))) {
                    list[0] = candidate;
                    return true;
                }
            }
            return false;
        });
        return list[0];
    }

    @Test
    public void searchWorksListsMatchesPagedAndOpensBookPage() {
        // The page size is changed under the state's lock, the same lock the reminder tests take
        // when touching server records.
        synchronized (server.getState()) {
            server.getState().SearchPageSize = 2;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A blank keyword only gives its toast.
        TextView input = (TextView) main.findViewById(R.id.searchInput);
        // Whitespace alone counts as blank: the app only shows its empty-input toast and starts
        // nothing.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(main.getString(R.string.inputCannotBeEmpty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());

        // "小" is in the author name 林小羽 of three works: newest CoverId first, two a page.
        SearchResultActivity results = search(main, "小");
        ListView list = tabList(results, 0);
        assertEquals(Arrays.asList("機械設計稿", "雨夜的約定"), JobSteps.texts(list, R.id.label_title));
        assertEquals("林小羽", JobSteps.text(list, 0, R.id.tv_nickname));

        // Pulling up asks for the works after the last CoverId, then finds the end.
        BGARefreshLayout refresh = (BGARefreshLayout) ((android.view.View) list.getParent()).findViewById(R.id.bga_refresh_layout);
        // With two per page and three matches, the first pull adds the third work. The second pull
        // sends one more request. The third pull only shows the end toast, and the list stays at
        // three rows.
        refresh.beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("星之旅人", JobSteps.text(list, 2, R.id.label_title));
        JobSteps.waitLoadingMoreEnds(refresh);
        // Counted before the second pull, so the wait below can tell that pull's request apart
        // from earlier ones.
        int asked = JobSteps.count(server, "/Search/SearchWorksByKeyWord");
        refresh.beginLoadingMore();
        waitFor(() -> JobSteps.count(server, "/Search/SearchWorksByKeyWord") == asked + 1);
        JobSteps.waitLoadingMoreEnds(refresh);
        refresh.beginLoadingMore();
        assertEquals(results.getString(R.string.productList_refresh_to_end), ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getCount());

        // A row opens that work's book page.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(results).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1003L, opened.getLongExtra(WorkCoverModel.class.getSimpleName(), 0));
    }

    @Test
    public void searchUsersListsMatchesAndOpensPersonalSpace() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchResultActivity results = search(main, "小");

        // Tab 1 is the user tab, where the same keyword matches two nicknames in the order the
        // server returns them.
        ListView list = tabList(results, 1);
        assertEquals(Arrays.asList("林小羽", "小書蟲"), JobSteps.texts(list, R.id.label_user_nickname));

        // The first matching user is expected to open with UserId 2 under
        // PersonalSpaceActivity.TAG.
        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(results).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2L, opened.getLongExtra(PersonalSpaceActivity.TAG, 0));
    }
}
