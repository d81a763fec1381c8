/*
 * Opens the latest-new, latest-updated, reads-ranking and messages-ranking screens against the
 * stub server. For each type tab it checks the order of work names, which cover a tapped row opens
 * in BookInfoActivity, and which works type the footer passes to WorkPageActivity. Tabs are
 * switched by clicking their title under the indicator. The shown list is the pager page whose
 * left edge sits at the current item's offset. Each click that starts a screen is followed by
 * reading that intent, because started() takes it off the queue.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.RankTestSteps.clickRow;
import static com.prirator.alwaysshow.RankTestSteps.started;
import static com.prirator.alwaysshow.RankTestSteps.texts;
import static com.prirator.alwaysshow.RankTestSteps.viewWithText;
import static com.prirator.alwaysshow.RankTestSteps.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.alwaysshow.entity.WorkCoverModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * J20 latest new works, J21 latest updated works, J22 ranking by reads and J23 ranking by
 * messages, each opened as the home screen's row headers open them.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /** The list of the view pager's page that is selected. */
    private static ListView shownList(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pager pages sit side by side, one pager width apart, so page n has left = n × width.
            // With current item 1 and width 480, the page at left 480 is the one chosen.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page.findViewById(R.id.list_view);
            }
        }
        // No child at the selected offset means the selected page has not been laid out.
        throw new AssertionError("no page selected");
    }

    private static ListView showTab(Activity activity, String title) {
        viewWithText(activity.findViewById(R.id.indicator), title).performClick();
        waitFor(() -> true);
        return shownList(activity);
    }

    private static long openedCover(Activity activity) {
        Intent intent = started(activity);
        assertEquals(BookInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The cover id is sent as a long extra keyed by WorkCoverModel's simple name. A missing
        // extra reads as 0 and fails the caller's comparison.
        return intent.getLongExtra(WorkCoverModel.class.getSimpleName(), 0);
    }

    private static void assertOpensCategory(Activity activity, View footer, int worksType) {
        footer.performClick();
        Intent intent = started(activity);
        assertEquals(WorkPageActivity.class.getName(), intent.getComponent().getClassName());
        // The works type is an int extra under WorkPageActivity.TAG; a missing extra reads as 0.
        assertEquals(worksType, intent.getIntExtra(WorkPageActivity.TAG, 0));
    }

    /** The footer row ("more") of a list. */
    private static View footer(ListView list) {
        // The last child is the footer only when the whole list is laid out, with every row and
        // the footer as children.
        return list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void latestNewWorksListsEachTypeNewestFirst() {
        // The controller is kept so the activity can be recreated later in the test.
        ActivityController<LatestNewWorksActivity> controller = Robolectric.buildActivity(LatestNewWorksActivity.class).setup();
        Activity latest = controller.get();
        // The list shown at start belongs to the selected tab, which is the one called comics
        // here.
        ListView comics = shownList(latest);
        waitForTexts(comics, R.id.tvWorkDetailName, Arrays.asList("星之旅人", "貓咪咖啡館"));
        clickRow(comics, 1);
        // Tapping row 1, the second work listed, must open cover 1004.
        assertEquals(1004, openedCover(latest));
        // The comic list's footer opens the category for works type 1.
        assertOpensCategory(latest, footer(comics), 1);

        ListView novels = showTab(latest, "小說");
        waitForTexts(novels, R.id.tvWorkDetailName, Arrays.asList("劍與茶", "雨夜的約定"));
        clickRow(novels, 0);
        assertEquals(1006, openedCover(latest));

        // Turned sideways, the screen is made again from its saved state; the tab shown keeps its type.
        ListView shown = null;
        // recreate() rebuilds the activity from its saved state. The old ListView belongs to the
        // destroyed instance, so the new fragments are searched for the one the user sees.
        for (Fragment page : controller.recreate().get().getSupportFragmentManager().getFragments()) {
            // The last fragment whose user-visible hint is set wins. If none is set, shown stays
            // null and the wait below fails.
            shown = page.getUserVisibleHint() ? (ListView) page.getView().findViewById(R.id.list_view) : shown;
        }
        waitForTexts(shown, R.id.tvWorkDetailName, Arrays.asList("劍與茶", "雨夜的約定"));
    }

    @Test
    public void latestUpdatedWorksListsEachTypeLatestUpdateFirst() {
        Activity latest = Robolectric.buildActivity(LatestUpdateWorksActivity.class).setup().get();
        ListView comics = shownList(latest);
        waitForTexts(comics, R.id.tvWorkDetailName, Arrays.asList("星之旅人", "貓咪咖啡館"));

        ListView novels = showTab(latest, "小說");
        // These are the same two novels as on the latest-new screen, but here they come in the
        // other order.
        waitForTexts(novels, R.id.tvWorkDetailName, Arrays.asList("雨夜的約定", "劍與茶"));
        clickRow(novels, 0);
        assertEquals(1003, openedCover(latest));
        // The novel list's footer opens the category for works type 3.
        assertOpensCategory(latest, footer(novels), 3);
    }

    @Test
    public void readsRankingFiltersByWorksTypeAndPeriod() {
        Activity rank = Robolectric.buildActivity(TopWorkRankActivity.class).setup().get();
        ListView list = rank.findViewById(R.id.listView);
        TextView typeTab = rank.findViewById(R.id.workTypeTab);
        TextView dateTab = rank.findViewById(R.id.rankTypeTab);
        assertEquals("漫畫", typeTab.getText().toString());
        assertEquals("日榜", dateTab.getText().toString());
        // The test waits only for any row to appear, then checks the top entry of the default day
        // ranking.
        waitFor(() -> !texts(list, R.id.name).isEmpty());
        assertEquals("星之旅人", texts(list, R.id.name).get(0));

        // Month: every comic read in the last 30 days, most read first.
        dateTab.performClick();
        // Clicking the date tab fills filterList, whose first child holds one row per option.
        ViewGroup dates = (ViewGroup) ((ViewGroup) rank.findViewById(R.id.filterList)).getChildAt(0);
        assertEquals(Arrays.asList("日榜", "週榜", "月榜"), texts(dates, R.id.label));
        // Child 2 is the third option, whose label is checked above.
        dates.getChildAt(2).performClick();
        waitForTexts(list, R.id.name, Arrays.asList("星之旅人", "貓咪咖啡館"));

        // Novels of the month.
        typeTab.performClick();
        ViewGroup types = (ViewGroup) ((ViewGroup) rank.findViewById(R.id.filterList)).getChildAt(0);
        // The option is picked by its label's index, not a fixed position, so the test does not
        // depend on the order of the types.
        types.getChildAt(texts(types, R.id.label).indexOf("小說")).performClick();
        assertEquals("小說", typeTab.getText().toString());
        waitForTexts(list, R.id.name, Arrays.asList("雨夜的約定", "劍與茶"));
        List<String> counts = texts(list, R.id.count);
        // The counts are compared as integers because, compared as strings, "9" would rank above
        // "10".
        assertTrue(Integer.parseInt(counts.get(0)) > Integer.parseInt(counts.get(1)));
        clickRow(list, 1);
        assertEquals(1006, openedCover(rank));
        // The novel ranking's footer also opens works type 3.
        assertOpensCategory(rank, footer(list), 3);
    }

    @Test
    public void messagesRankingListsTheWeeksMostDiscussedWorksPerType() {
        Activity rank = Robolectric.buildActivity(WorkMessageRankActivity.class).setup().get();
        ListView comics = shownList(rank);
        waitFor(() -> !texts(comics, R.id.name).isEmpty());
        assertEquals("星之旅人", texts(comics, R.id.name).get(0));
        // The author text of the top comic row is checked alongside its name.
        assertEquals("林小羽", texts(comics, R.id.author).get(0));

        ListView novels = showTab(rank, "小說");
        // Only one novel appears in the week's messages ranking.
        waitForTexts(novels, R.id.name, Collections.singletonList("雨夜的約定"));
        clickRow(novels, 0);
        assertEquals(1003, openedCover(rank));
    }
}
