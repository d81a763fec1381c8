/*
 * Robolectric tests of the followed-authors list and of both announcement tabs, run against the
 * shared StubServer. Each test opens a screen, waits for the request thread to fill the adapter,
 * and reads rows through rows and row. It checks the Intent that a row click starts, with the
 * expected address built from the server's own helpers. Paging is driven by beginLoadingMore on
 * the BGARefreshLayout found above the list, with a pause before each further pull. The follow
 * records taken out for a test are put back in a finally block, while page sizes are reset by the
 * base class. A second announcement screen in each test checks that the read mark set by a click
 * is still there when the list is loaded again.
 */
package com.prirator.alwaysshow.message;

import static com.prirator.alwaysshow.AppTestSupport.logIn;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.message.BoardTestSupport.change;
import static com.prirator.alwaysshow.message.BoardTestSupport.pause;
import static com.prirator.alwaysshow.message.BoardTestSupport.row;
import static com.prirator.alwaysshow.message.BoardTestSupport.rows;
import static com.prirator.alwaysshow.message.BoardTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prirator.alwaysshow.AboutActivity;
import com.prirator.alwaysshow.AnnouncementActivity;
import com.prirator.alwaysshow.AppTestSupport;
import com.prirator.alwaysshow.PersonalSpaceActivity;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.SpecialAttentionActivity;
import com.prirator.alwaysshow.entity.ActivityAnnViewModel;
import com.prirator.alwaysshow.entity.FollowUserViewModels;
import com.prirator.alwaysshow.entity.SystemAnnViewModel;
import com.prirator.alwaysshow.stubserver.FollowRecord;
import com.prirator.alwaysshow.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J52-J54: my followed authors, and the activity and system announcements, against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowAndAnnouncementTest extends BoardTestSupport {
    /** Whether a view showing the text, or a progress bar (text null), is visible in the tree. */
    private static boolean shown(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the search ends there with false.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
            // A group is never matched itself; only leaf views can match.
            return false;
        }
        // A null text matches any ProgressBar leaf; otherwise only a TextView whose text equals
        // the given string matches.
        return text == null ? view instanceof ProgressBar
                : view instanceof TextView && text.equals(((TextView) view).getText().toString());
    }

    @Test
    public void j52ListsMyFollowedAuthorsAndAnEmptyListAsEmpty() {
        logIn("bookworm", "reader123");
        Activity follows = Robolectric.buildActivity(SpecialAttentionActivity.class).setup().get();
        ListView list = (ListView) follows.findViewById(R.id.listView);
        // Two rows are the followed authors seeded for this login.
        waitFor(() -> list.getAdapter().getCount() == 2);
        List<String> names = new ArrayList<>();
        for (Object row : rows(list)) {
            names.add(((FollowUserViewModels) row).Nickname);
        }
        assertEquals(List.of("陳繪師", "林小羽"), names);
        // The new-update dot is gone on the first row and visible on the second, so both states of
        // the row are checked.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_follow_user_new_update_dot).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_follow_user_new_update_dot).getVisibility());
        // The click is on adapter position 1, but the started Intent carries user id 2 under
        // PersonalSpaceActivity.TAG, so the position and the id are separate values.
        list.performItemClick(row(list, 1), 1, 1);
        Intent space = shadowOf(follows).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(2L, space.getLongExtra(PersonalSpaceActivity.TAG, 0));

        // A user who follows no one sees the empty view, not a spinner.
        List<FollowRecord> removed = new ArrayList<>();
        change(state -> {
            // The matching records are gathered first and removed afterwards, so Follows is not
            // changed while the stream still walks it; removed keeps them for the finally block.
            state.Follows.stream().filter(f -> f.UserId == 4).forEach(removed::add);
            state.Follows.removeAll(removed);
        });
        try {
            logIn("newbie", "newbie123");
            Activity none = Robolectric.buildActivity(SpecialAttentionActivity.class).setup().get();
            View container = none.findViewById(R.id.contentContainer);
            String empty = none.getString(R.string.info_item_no_more);
            // The test waits for the empty text first, then checks that no ProgressBar is still
            // visible, so a spinner shown beside the empty text would fail.
            waitFor(() -> shown(container, empty));
            assertFalse(shown(container, null));
            assertEquals(0, ((ListView) none.findViewById(R.id.listView)).getAdapter().getCount());
        } finally {
            // This runs even when an assertion fails, so later tests see the full follow list
            // again.
            change(state -> state.Follows.addAll(removed));
        }
    }

    private static BGARefreshLayout refreshLayoutOf(ListView list) {
        View view = list;
        // The list must sit somewhere inside a BGARefreshLayout, because the loop has no other
        // exit.
        while (!(view instanceof BGARefreshLayout)) {
            view = (View) view.getParent();
        }
        return (BGARefreshLayout) view;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (Object row : rows(list)) {
            // Rows from the activity tab are ActivityAnnViewModel; any other row is cast to
            // SystemAnnViewModel.
            titles.add(row instanceof ActivityAnnViewModel ? ((ActivityAnnViewModel) row).Title
                    : ((SystemAnnViewModel) row).Title);
        }
        return titles;
    }

    private static void assertOpensPage(Activity activity, String url) {
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
        // Announcements open in AboutActivity, with their address under the "UrlKey" extra.
        assertEquals(url, page.getStringExtra("UrlKey"));
    }

    @Test
    public void j53ShowsActivityAnnouncementsPagedAndKeepsReadMarks() {
        StubServer server = AppTestSupport.server();
        // With a page size of 1, the first load gives 1 row, one pull-up gives 2, and the next
        // pull-up finds nothing and shows the end toast.
        change(state -> state.AnnouncePageSize = 1);
        FragmentActivity announcements = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        ListView list = tab(announcements, 0);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("夏日漫畫大賞"), titles(list));
        BGARefreshLayout refresh = refreshLayoutOf(list);
        refresh.beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("夏日漫畫大賞", "春季投稿活動"), titles(list));
        // Lets the earlier pull-up end, its delayed tasks included, before the next one starts.
        pause(400);
        refresh.beginLoadingMore();
        waitForToast(announcements, R.string.productList_refresh_to_end);

        // VISIBLE here means the row is not yet read.
        View unread = row(list, 1).findViewById(R.id.content_article_readmark);
        assertEquals(View.VISIBLE, unread.getVisibility());
        list.performItemClick(row(list, 1), 1, 1);
        // The expected address comes from the server's own helpers, so the test does not repeat
        // their format.
        assertOpensPage(announcements, server.getViews().announcementUrl(true, server.getState().announcement(true, 1)));

        // A new screen loads the list again from the server, so the read marks checked below have
        // to come from stored state.
        FragmentActivity again = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        ListView againList = tab(again, 0);
        BGARefreshLayout againRefresh = refreshLayoutOf(againList);
        waitFor(() -> againList.getAdapter().getCount() == 1);
        pause(400);
        againRefresh.beginLoadingMore();
        waitFor(() -> againList.getAdapter().getCount() == 2);
        // The row that was not clicked keeps its mark, while the clicked row's mark is now
        // INVISIBLE.
        assertEquals(View.VISIBLE, row(againList, 0).findViewById(R.id.content_article_readmark).getVisibility());
        assertEquals(View.INVISIBLE, row(againList, 1).findViewById(R.id.content_article_readmark).getVisibility());
    }

    @Test
    public void j54ShowsSystemAnnouncementsPagedAndKeepsReadMarks() {
        StubServer server = AppTestSupport.server();
        // With a page size of 2, the first load gives 2 rows, one pull-up brings the third, and
        // the next pull-up shows the end toast.
        change(state -> state.AnnouncePageSize = 2);
        FragmentActivity announcements = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        ListView list = tab(announcements, 1);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("隱私權政策更新", "新功能上線：離線閱讀"), titles(list));
        BGARefreshLayout refresh = refreshLayoutOf(list);
        refresh.beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("系統維護通知", titles(list).get(2));
        pause(400);
        refresh.beginLoadingMore();
        waitForToast(announcements, R.string.productList_refresh_to_end);

        // Row 0 is clicked here, so on the second screen only row 0's mark should change.
        list.performItemClick(row(list, 0), 0, 0);
        assertOpensPage(announcements, server.getViews().announcementUrl(false, server.getState().announcement(false, 3)));

        FragmentActivity again = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        ListView againList = tab(again, 1);
        waitFor(() -> againList.getAdapter().getCount() == 2);
        // On the system tab the mark is image_readmark: INVISIBLE on the clicked row 0, VISIBLE on
        // the unclicked row 1.
        assertEquals(View.INVISIBLE, row(againList, 0).findViewById(R.id.image_readmark).getVisibility());
        assertEquals(View.VISIBLE, row(againList, 1).findViewById(R.id.image_readmark).getVisibility());
        // The clicked announcement is still listed after being read.
        assertTrue(titles(againList).contains("隱私權政策更新"));
    }
}
