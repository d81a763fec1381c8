package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prirator.alwaysshow.adapter.UserRankSimpleAdapter;
import com.prirator.alwaysshow.entity.UsersRankViewModel;
import com.prirator.alwaysshow.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules the home and ranking screens rest on: the medal order of the popular-writer grid, and the
 * home screen's empty page while the server refuses service (403).
 */
@RunWith(RobolectricTestRunner.class)
public class RankRulesTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Test
    public void writerGridGivesGoldSilverBronzeToTheFirstThree() {
        List<UsersRankViewModel> writers = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            UsersRankViewModel writer = new UsersRankViewModel();
            writer.Id = i + 1;
            writer.Nickname = "writer" + i;
            writer.WorksType = 1;
            writers.add(writer);
        }
        UserRankSimpleAdapter adapter = new UserRankSimpleAdapter(RuntimeEnvironment.getApplication(), true, writers);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        String[] colours = {"#FFC107", "#B0BEC5", "#D7A86E"};
        for (int i = 0; i < 3; i++) {
            View badge = adapter.getView(i, null, parent).findViewById(R.id.image_rank_badge);
            assertEquals(View.VISIBLE, badge.getVisibility());
            int colour = ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor();
            assertEquals("place " + (i + 1), android.graphics.Color.parseColor(colours[i]), colour);
        }
        assertEquals(View.GONE, adapter.getView(3, null, parent).findViewById(R.id.image_rank_badge).getVisibility());
    }

    @Test
    public void homeShowsTheEmptyPageWhileRefusedAndContentAfterARefresh() {
        MainActivity main;
        server.getState().setMaintenance("系統維護中");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MainActivity home = main;
            waitFor(() -> home.emptyView != null && home.emptyView.getVisibility() == View.VISIBLE);
        } finally {
            server.getState().setMaintenance(null);
        }
        MainActivity home = main;
        ((BGARefreshLayout) main.findViewById(R.id.refresh_layout)).beginRefreshing();
        waitFor(() -> home.emptyView.getVisibility() == View.GONE
                && ((android.view.ViewGroup) ((it.sephiroth.android.library.widget.HListView)
                        home.findViewById(R.id.manga_list2)).getChildAt(0)).getChildCount() > 0);
    }
}
