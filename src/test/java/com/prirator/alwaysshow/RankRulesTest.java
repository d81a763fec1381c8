/*
 * Checks that the popular-writer grid adapter marks the first three places with a visible badge in
 * a colour set per place, and hides the badge from the fourth place on. It builds four writers,
 * asks the adapter for each row with no recycled view, and reads the fill colour of the badge's
 * GradientDrawable.
 */
package com.prirator.alwaysshow;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.prirator.alwaysshow.adapter.UserRankSimpleAdapter;
import com.prirator.alwaysshow.entity.UsersRankViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules the home and ranking screens rest on: the medal order of the popular-writer grid.
 */
@RunWith(RobolectricTestRunner.class)
public class RankRulesTest {
    /**
     * Runs once before the class's tests, so the AppTestSupport server exists before any adapter
     * is built.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void writerGridGivesGoldSilverBronzeToTheFirstThree() {
        List<UsersRankViewModel> writers = new ArrayList<>();
        // Four writers are used: three to take the medal places and a fourth to show the badge is
        // hidden after third place. Ids run from 1 to 4.
        for (int i = 0; i < 4; i++) {
            UsersRankViewModel writer = new UsersRankViewModel();
            writer.Id = i + 1;
            writer.Nickname = "writer" + i;
            writer.WorksType = 1;
            writers.add(writer);
        }
        UserRankSimpleAdapter adapter = new UserRankSimpleAdapter(RuntimeEnvironment.getApplication(), true, writers);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // These are the expected badge colours for places 1, 2 and 3, in that order. Index i
        // matches adapter position i.
        String[] colours = {"#FFC107", "#B0BEC5", "#D7A86E"};
        for (int i = 0; i < 3; i++) {
            // A null convertView makes each call build a fresh row, so no row can carry badge
            // state left over from another place.
            View badge = adapter.getView(i, null, parent).findViewById(R.id.image_rank_badge);
            assertEquals(View.VISIBLE, badge.getVisibility());
            // The badge background is cast to GradientDrawable, and the default colour of its
            // ColorStateList is compared.
            int colour = ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor();
            assertEquals("place " + (i + 1), android.graphics.Color.parseColor(colours[i]), colour);
        }
        // Position 3, the fourth writer, must have its badge GONE.
        assertEquals(View.GONE, adapter.getView(3, null, parent).findViewById(R.id.image_rank_badge).getVisibility());
    }
}
