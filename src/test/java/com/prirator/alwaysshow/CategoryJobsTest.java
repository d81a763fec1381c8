/*
 * Drives WorkPageActivity under Robolectric against the shared stub server, opening a category
 * screen for a works type and checking what its pages show and which activity each tap starts.
 * Most steps first find the pager page on screen, then use its sub-type filter dialog, its rank
 * list, its hot-works list with pull-to-load, or its writer grid, waiting on asynchronous loads
 * through the step helpers. The server and its state are shared by every test in the class, so the
 * paging test changes the page size and adds a work only inside a try whose finally puts both
 * back. AppTestSupport.settle runs after each test.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.RankTestSteps.clickRow;
import static com.prirator.alwaysshow.RankTestSteps.passTime;
import static com.prirator.alwaysshow.RankTestSteps.started;
import static com.prirator.alwaysshow.RankTestSteps.texts;
import static com.prirator.alwaysshow.RankTestSteps.viewWithText;
import static com.prirator.alwaysshow.RankTestSteps.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.stubserver.StubServer;
import com.prirator.alwaysshow.stubserver.StubState;
import com.prirator.alwaysshow.stubserver.Work;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * J18 and J19 category page (WorkPageActivity for a works type, as the right menu opens it) and
 * J24 popular-writer ranking, reached from the category's ranking tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {
    /**
     * COMIC is sent as the works type in the opening intent; FANTASY and FUNNY are compared with
     * the Integer items of the sub-type dialog's adapter.
     */
    private static final int COMIC = 1;
    private static final int FANTASY = 128;
    private static final int FUNNY = 4;
    /**
     * Fetched once for the class, so state changed by one test is seen by the next unless it is
     * undone.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @After
    public void answered() {
        AppTestSupport.settle();
    }

    private static WorkPageActivity openCategory(int worksType) {
        return category(worksType).get();
    }

    /**
     * setup() takes the activity through its start-up callbacks, so its views exist on return; the
     * controller is returned rather than the activity so a test can recreate the screen later.
     */
    private static ActivityController<WorkPageActivity> category(int worksType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkPageActivity.class);
        intent.putExtra(WorkPageActivity.TAG, worksType);
        return Robolectric.buildActivity(WorkPageActivity.class, intent).setup();
    }

    /** The page of the view pager that is selected. */
    private static View shownPage(Activity activity) {
        // Pager children are not kept in item order, so the selected page is found by position:
        // each page sits at its item index times the pager width, e.g. item 1 of a 480-wide pager
        // has its left edge at 480.
        ViewPager pager = activity.findViewById(R.id.workViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page;
            }
        }
        throw new AssertionError("no page selected");
    }

    /**
     * The grid's child views appear after the dialog opens, so the wait comes before the scan; the
     * row is chosen by its adapter item, not its position, and a correct choice must close the
     * dialog.
     */
    private static void chooseSubType(View page, int subType) {
        page.findViewById(R.id.filter_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.gridView);
        waitFor(() -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ((Integer) grid.getAdapter().getItem(i) == subType) {
                clickRow(grid, i);
                assertFalse(dialog.isShowing());
                return;
            }
        }
        // Reached only when the dialog does not offer that sub-type.
        throw new AssertionError("no sub-type " + subType);
    }

    @Test
    public void rankingTabFiltersTheDailyRankBySubType() {
        // The ranking tab is the page shown first, so no tab needs tapping.
        WorkPageActivity page = openCategory(COMIC);
        assertEquals("漫畫", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
        View rankTab = shownPage(page);
        assertEquals(View.VISIBLE, rankTab.findViewById(R.id.ranks_container).getVisibility());

        // After filtering by this sub-type the rank list is expected to hold exactly one work,
        // with the sub-type label updated.
        chooseSubType(rankTab, FANTASY);
        waitForTexts(rankTab.findViewById(R.id.home_rank_list), R.id.name, Collections.singletonList("星之旅人"));
        assertEquals("奇幻", ((TextView) rankTab.findViewById(R.id.sub_type)).getText().toString());
        ListView ranks = rankTab.findViewById(R.id.home_rank_list);
        clickRow(ranks, 0);
        Intent book = started(page);
        assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
        // The book page gets the work's id as a long extra keyed by WorkCoverModel's simple name.
        assertEquals(1001, book.getLongExtra(WorkCoverModel.class.getSimpleName(), 0));

        // Funny comics: 貓咪咖啡館 was not read today, and the fantasy work is filtered out.
        chooseSubType(rankTab, FUNNY);
        // The list reloads asynchronously, so this waits until the label has changed and the
        // fantasy work has left, rather than asserting an exact list.
        waitFor(() -> "搞笑".equals(((TextView) rankTab.findViewById(R.id.sub_type)).getText().toString())
                && !texts(ranks, R.id.name).contains("星之旅人"));
    }

    @Test
    public void subTypeTabPagesTheHotWorksUntilAnEmptyPage() {
        // The original page size is kept so the finally block can put it back.
        StubState state = server.getState();
        int pageSize = state.HotWorksPageSize;
        Work added = RankTestSteps.addWork(state, 9201, 3, "龍之谷", COMIC, FANTASY);
        // The state is locked because the server reads it while answering; with one work per page,
        // the two matching works fill pages one and two and page three comes back empty.
        synchronized (state) {
            state.HotWorksPageSize = 1;
        }
        try {
            ActivityController<WorkPageActivity> controller = category(COMIC);
            WorkPageActivity page = controller.get();
            // The sub-type tab is chosen by its label, then the wait lets the pager switch and the
            // page build its hot list.
            viewWithText(page.findViewById(R.id.workTabIndicator), "奇幻").performClick();
            waitFor(() -> shownPage(page).findViewById(R.id.hot_lv).getVisibility() == View.VISIBLE);
            View hotTab = shownPage(page);
            ListView hot = hotTab.findViewById(R.id.hot_lv);
            BGARefreshLayout refresh = hotTab.findViewById(R.id.refresh_layout);

            // Newest update first, one per page here; pulling up loads the next page.
            waitForTexts(hot, R.id.label_title, Collections.singletonList("龍之谷"));
            passTime(400);
            refresh.beginLoadingMore();
            waitForTexts(hot, R.id.label_title, Arrays.asList("龍之谷", "星之旅人"));
            passTime(400);
            // The log size taken before the third pull proves that pull reached the server; the
            // next wait then advances time until loading has ended.
            int asked = server.getRequestLog().size();
            refresh.beginLoadingMore();
            waitFor(() -> server.getRequestLog().size() > asked);
            waitFor(() -> {
                passTime(50);
                return !refresh.isLoadingMore();
            });
            // The empty page ends the list: the next pull asks nothing and says so.
            int askedAll = server.getRequestLog().size();
            refresh.beginLoadingMore();
            assertEquals(page.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
            assertEquals(askedAll, server.getRequestLog().size());
            assertEquals(Arrays.asList("龍之谷", "星之旅人"), texts(hot, R.id.label_title));

            // The list's first row is its title; a work row opens the book page.
            clickRow(hot, 2);
            Intent book = started(page);
            assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
            assertEquals(1001, book.getLongExtra(WorkCoverModel.class.getSimpleName(), 0));

            // Turned sideways, the screen is made again from its saved state; the tab keeps its sub-type.
            View shown = null;
            // recreate() returns the controller, and the loop keeps the last fragment whose
            // user-visible hint is set; a visible hot list shows it is still the sub-type tab and
            // not the ranking tab.
            for (Fragment tab : controller.recreate().get().getSupportFragmentManager().getFragments()) {
                shown = tab.getUserVisibleHint() ? tab.getView() : shown;
            }
            assertEquals(View.VISIBLE, shown.findViewById(R.id.hot_lv).getVisibility());
        } finally {
            // Runs even when an assertion fails, so later tests see the default page size and no
            // extra work.
            synchronized (state) {
                state.HotWorksPageSize = pageSize;
            }
            RankTestSteps.removeWork(state, added);
        }
    }

    @Test
    public void popularWritersShowOnTheRankingTabAndOpenTheirRanking() {
        WorkPageActivity page = openCategory(COMIC);
        View rankTab = shownPage(page);
        GridView writers = rankTab.findViewById(R.id.home_user_grid);
        // Today's most read comic writer; a cell opens the writer's personal space.
        waitForTexts(writers, R.id.label_rank_nickname, Collections.singletonList("林小羽"));
        clickRow(writers, 0);
        Intent space = started(page);
        assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
        // The personal space gets the writer's id as a long extra under PersonalSpaceActivity.TAG.
        assertEquals(2L, space.getLongExtra(PersonalSpaceActivity.TAG, 0));

        rankTab.findViewById(R.id.writer_entry).performClick();
        // followStart hands back the activity started by the tap, so its views can be checked.
        Activity ranking = followStart(page);
        assertTrue(ranking instanceof PopularWriterRankActivity);
        ListView list = ranking.findViewById(R.id.listView);
        waitForTexts(list, R.id.label_user_nickname, Collections.singletonList("林小羽"));
        // The ranking opens on the category's works type and on the daily rank.
        assertEquals("漫畫", ((TextView) ranking.findViewById(R.id.workTypeTab)).getText().toString());
        assertEquals("日榜", ((TextView) ranking.findViewById(R.id.rankTypeTab)).getText().toString());

        // This week: 41 reads of 星之旅人, 3 of 貓咪咖啡館.
        ranking.findViewById(R.id.rankTypeTab).performClick();
        // The filter list's first child holds the date choices: exactly two, and the second
        // selects the weekly rank.
        ViewGroup dates = (ViewGroup) ((ViewGroup) ranking.findViewById(R.id.filterList)).getChildAt(0);
        assertEquals(2, dates.getChildCount());
        dates.getChildAt(1).performClick();
        assertEquals("週榜", ((TextView) ranking.findViewById(R.id.rankTypeTab)).getText().toString());
        waitForTexts(list, R.id.label_user_nickname, Arrays.asList("林小羽", "陳繪師"));
        List<String> counts = texts(list, R.id.label_pollen_count);
        // Only the first two counts are compared: the weekly list must be ordered with the larger
        // count first.
        assertTrue(Integer.parseInt(counts.get(0)) >= Integer.parseInt(counts.get(1)));
        // Row 1 is the second writer, whose id is expected to be 3.
        clickRow(list, 1);
        Intent writer = started(ranking);
        assertEquals(PersonalSpaceActivity.class.getName(), writer.getComponent().getClassName());
        assertEquals(3L, writer.getLongExtra(PersonalSpaceActivity.TAG, 0));
        assertNotNull(writer);
    }
}
