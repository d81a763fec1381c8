/*
 * Tests the personal space screen and the collection and works lists it opens, by driving them in
 * Robolectric and reading both the views and the state of the server that AppTestSupport.server()
 * exposes. openSpace opens a space through MyApplication and waits until the name is filled, and
 * every test takes that as the sign the space has loaded. text, workNames and tabTitle read what
 * the screen shows by following the widgets' child layout. Tests that change server state, such as
 * a follow or a message, reverse it in the test or remove it in finally, so the seeded counts hold
 * for the next test.
 */
package com.prirator.alwaysshow.message;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.logIn;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.message.BoardTestSupport.change;
import static com.prirator.alwaysshow.message.BoardTestSupport.host;
import static com.prirator.alwaysshow.message.BoardTestSupport.row;
import static com.prirator.alwaysshow.message.BoardTestSupport.rows;
import static com.prirator.alwaysshow.message.BoardTestSupport.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.alwaysshow.AppTestSupport;
import com.prirator.alwaysshow.BookInfoActivity;
import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.PersonalCollectionActivity;
import com.prirator.alwaysshow.PersonalRelationWorkActivity;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.MessageViewModel;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.widget.TitleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * J47-J51: a user's personal space, following, leaving a message there, and the space's full
 * collection and works, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSpaceTest extends BoardTestSupport {
    /** Opens the user's space as the app does and waits for the cabin to arrive. */
    static Activity openSpace(long userId) {
        Activity host = host();
        MyApplication.openPersonalSpace(host, userId);
        Activity space = followStart(host);
        waitFor(() -> ((TextView) space.findViewById(R.id.name)).getText().length() > 0);
        return space;
    }

    /**
     * A TitleTextView keeps its text in a child with id titleTextView, so the read goes one level
     * down. Any other view is cast to TextView, so a view of another kind throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view instanceof TitleTextView) {
            view = view.findViewById(R.id.titleTextView);
        }
        return ((TextView) view).getText().toString();
    }

    /**
     * Collects the names in adapter order, so the assertions check order as well as content.
     */
    private static List<String> workNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (Object row : rows(list)) {
            names.add(((WorkCoverModel) row).WorksName);
        }
        return names;
    }

    @Test
    public void j47ShowsAUsersSpace() {
        // The expected pollen is read from server state before the space opens, so the test holds
        // for whatever the seed gives user 2.
        int pollen = AppTestSupport.server().getState().receivePollen(AppTestSupport.server().getState().user(2));
        Activity space = openSpace(2);
        // The title counts all messages. Here it reads 3; in j49 it reads 4 while the list still
        // shows 3 rows.
        waitFor(() -> text(space, R.id.title_message).equals(space.getString(R.string.message_title_prompt, 3)));
        assertEquals("林小羽", text(space, R.id.name));
        assertEquals("漫畫與小說作者，每週更新。", text(space, R.id.gender_and_profile));
        assertEquals(View.VISIBLE, space.findViewById(R.id.pollen).getVisibility());
        assertEquals(String.valueOf(pollen), text(space, R.id.pollen));
        assertEquals("3" + space.getString(R.string.personal_follow_total), text(space, R.id.follow_num));
        assertEquals(List.of("機械設計稿", "星之旅人", "雨夜的約定"), workNames((ListView) space.findViewById(R.id.works)));
        assertEquals(List.of("四季風景集"), workNames((ListView) space.findViewById(R.id.collection)));
        List<Object> messages = rows((ListView) space.findViewById(R.id.message));
        assertEquals(3, messages.size());
        assertEquals("一起加油，期待合作！", ((MessageViewModel) messages.get(0)).Message);
    }

    /** J47: a space the server does not give shows why, and its follow button and titles then do nothing. */
    @Test
    public void j47ASpaceThatDidNotArriveIgnoresTaps() {
        logIn("newbie", "newbie123");
        Activity host = host();
        MyApplication.openPersonalSpace(host, 999);
        Activity space = followStart(host);
        // both the space and its message count are refused
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("The user does not exist.", ShadowToast.getTextOfLatestToast().trim());
        space.findViewById(R.id.follow).performClick();
        space.findViewById(R.id.title_works).performClick();
        space.findViewById(R.id.title_collectwork).performClick();
        // None of the three taps may start an activity, since the space never arrived;
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(space).getNextStartedActivity());
    }

    @Test
    public void j48FollowsAndUnfollowsButNotOneself() {
        logIn("newbie", "newbie123");
        Activity space = openSpace(3);
        Button follow = (Button) space.findViewById(R.id.follow);
        String total = space.getString(R.string.personal_follow_total);
        // User 4 is viewing user 3, so the button shows and there are two followers.
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("2" + total, text(space, R.id.follow_num));
        assertEquals(R.drawable.follow, shadowOf(follow.getBackground()).getCreatedFromResId());
        assertEquals("關注", follow.getText().toString());

        follow.performClick();
        // Each tap toggles. The count goes from 2 to 3 and the server holds a 4-to-3 follow, then
        // it goes back to 2 and the follow is gone, which leaves the seed as it was.
        waitFor(() -> text(space, R.id.follow_num).equals("3" + total));
        assertEquals(R.drawable.unfollow, shadowOf(follow.getBackground()).getCreatedFromResId());
        assertEquals("取消關注", follow.getText().toString());
        assertNotNull(AppTestSupport.server().getState().follow(4, 3));

        follow.performClick();
        waitFor(() -> text(space, R.id.follow_num).equals("2" + total));
        assertEquals(R.drawable.follow, shadowOf(follow.getBackground()).getCreatedFromResId());
        assertNull(AppTestSupport.server().getState().follow(4, 3));

        Activity own = openSpace(4);
        // In one's own space the follow button is hidden and the count line gains the
        // personal_follow_prompt prefix, here with 0 followers.
        assertEquals(View.GONE, own.findViewById(R.id.follow).getVisibility());
        assertEquals(space.getString(R.string.personal_follow_prompt) + "0" + total, text(own, R.id.follow_num));
    }

    @Test
    public void j49LeavesAMessageOnASpace() {
        logIn("bookworm", "reader123");
        // The text is unique, so the finally block removes exactly this message and the space is
        // left with its seeded three.
        String message = "J49 老師的新作品好棒！";
        try {
            Activity space = openSpace(2);
            waitFor(() -> text(space, R.id.title_message).equals(space.getString(R.string.message_title_prompt, 3)));
            send(space.findViewById(R.id.send_message_menu), message);
            // The title moving from 3 to 4 shows the server took the message. The list is then
            // awaited until the new message comes first.
            waitFor(() -> text(space, R.id.title_message).equals(space.getString(R.string.message_title_prompt, 4)));
            ListView messages = (ListView) space.findViewById(R.id.message);
            waitFor(() -> message.equals(((MessageViewModel) rows(messages).get(0)).Message));
            // The list still holds 3 rows although the title says 4, so it shows only three
            // messages, newest first.
            assertEquals(3, rows(messages).size());
            // The row carries the sender's nickname, that is, the account logged in here.
            assertEquals("小書蟲", ((TextView) row(messages, 0).findViewById(R.id.label_nickname)).getText().toString());
        } finally {
            change(state -> state.Messages.removeIf(m -> message.equals(m.Message)));
        }
    }

    private static String tabTitle(Activity activity, int index) {
        // The indicator's first child is the strip of tab titles, and index 0 is the leftmost tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        return ((TextView) strip.getChildAt(index)).getText().toString();
    }

    @Test
    public void j50ShowsAUsersWholeCollectionByType() {
        Activity space = openSpace(1);
        space.findViewById(R.id.title_collectwork).performClick();
        FragmentActivity collection = (FragmentActivity) followStart(space);
        assertEquals(PersonalCollectionActivity.class, collection.getClass());
        assertEquals(collection.getString(R.string.filter_comic), tabTitle(collection, 0));
        assertEquals(collection.getString(R.string.filter_illustration), tabTitle(collection, 1));
        assertEquals(collection.getString(R.string.filter_novel), tabTitle(collection, 2));
        // Each tab is awaited on its own, since its list fills after the activity has started.
        ListView comics = tab(collection, 0);
        waitFor(() -> workNames(comics).size() == 1);
        assertEquals(List.of("星之旅人"), workNames(comics));
        ListView illustrations = tab(collection, 1);
        waitFor(() -> workNames(illustrations).size() == 1);
        assertEquals(List.of("四季風景集"), workNames(illustrations));
        ListView novels = tab(collection, 2);
        waitFor(() -> workNames(novels).size() == 1);
        assertEquals(List.of("雨夜的約定"), workNames(novels));
    }

    @Test
    public void j51ShowsAUsersWorks() {
        Activity space = openSpace(2);
        space.findViewById(R.id.title_works).performClick();
        Activity works = followStart(space);
        assertEquals(PersonalRelationWorkActivity.class, works.getClass());
        ListView list = (ListView) works.findViewById(R.id.listView);
        assertEquals(List.of("機械設計稿", "星之旅人", "雨夜的約定"), workNames(list));
        // Tapping the second row opens BookInfoActivity with the work id 1001 as a long extra
        // keyed by the class's simple name. Reading it with a default of 0 makes a missing extra
        // fail.
        list.performItemClick(row(list, 1), 1, 1);
        Intent book = shadowOf(works).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(1001L, book.getLongExtra(WorkCoverModel.class.getSimpleName(), 0));
    }
}
