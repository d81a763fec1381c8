/*
 * Shared helpers for Robolectric screen tests. They walk a view tree for the texts of visible
 * TextViews or for one given text, wait until texts match, tap AdapterView rows, move the main
 * looper's clock, and read the next started activity. They also clear the login through ManagerHub
 * and add or remove a Work in the stub server's StubState. Every change to StubState's lists
 * synchronizes on the StubState object itself, so tests that read or change it should lock the
 * same object.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prirator.alwaysshow.stubserver.StubState;
import com.prirator.alwaysshow.stubserver.Work;
import com.prirator.alwaysshow.support.ManagerHub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Steps shared by the home, category and ranking job tests: reading what rows show, tapping rows,
 * signing in and out, and a work added to the server for one test.
 */
final class RankTestSteps {
    /**
     * The private constructor keeps the class from being instantiated; it holds only static steps.
     */
    private RankTestSteps() {
    }

    /** The texts of the shown views with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> result = new ArrayList<>();
        collect(root, id, result);
        return result;
    }

    private static void collect(View view, int id, List<String> result) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so the walk stops here. Texts
        // in hidden rows, such as a GONE badge, are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view with the id that is not a TextView adds nothing, but its children are still
        // searched.
        if (view.getId() == id && view instanceof TextView) {
            result.add(((TextView) view).getText().toString());
        }
        // The walk is depth-first in child order, so texts come in layout order. For example, row
        // 0's name comes before row 1's.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, result);
            }
        }
    }

    /** Waits until the texts with this id under root are the expected ones. */
    static void waitForTexts(View root, int id, List<String> expected) {
        // waitFor ends in an AssertionError when the condition never holds. Catching it and
        // asserting equality again turns the failure into one that shows both the expected and the
        // actual lists.
        try {
            waitFor(() -> texts(root, id).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, texts(root, id));
        }
    }

    /** Taps the shown row of an AdapterView (ListView, GridView) at this adapter position. */
    static void clickRow(AdapterView<?> list, int position) {
        // getChildAt takes a child index, not an adapter position. With first visible position 2,
        // position 3 is child 1. A row scrolled out of view gives null and fails the assert.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is shown", row);
        // This fires the list's item click listener with the adapter's id for that position.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** The view under root that is a TextView with exactly this text. */
    static View viewWithText(View root, String text) {
        // Unlike texts, this search does not skip hidden views. It returns the first match found
        // depth-first, or null if there is none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets the main thread's clock run on, so delayed view tasks (the refresh layout hides its
     * loading-more footer 300 ms after a load) are done.
     */
    static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen the activity started last, removed from its queue. */
    static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // reads the start after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        return intent;
    }

    static void assertStarted(Activity activity, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), started(activity).getComponent().getClassName());
    }

    /** Forgets the login on this device, as signing out does. */
    static void logout() {
        // The login is cleared when either the server manager reports a login or the session still
        // holds user info, so a half-cleared login is reset too.
        if (ManagerHub.getServerManager().isLoggedIn() || ManagerHub.getUserSession().getUserInfo() != null) {
            ManagerHub.getServerManager().clearLoginState();
        }
    }

    /** A visible work with no chapters, created an hour ago; remove it with removeWork. */
    static Work addWork(StubState state, long coverId, long authorId, String name, int worksType, int worksSubType) {
        Work work = new Work();
        work.CoverId = coverId;
        work.AuthorId = authorId;
        work.WorksName = name;
        work.Description = name;
        work.WorksType = worksType;
        work.WorksSubType = worksSubType;
        // The creation time is one hour before now: 3600 seconds × 1000 = 3,600,000 ms earlier.
        work.CreateTime = new Date(System.currentTimeMillis() - 3600 * 1000L);
        // The lock on state is the same one removeWork and the tests take, so this change cannot
        // overlap with theirs.
        synchronized (state) {
            state.Works.add(work);
        }
        return work;
    }

    static void removeWork(StubState state, Work work) {
        synchronized (state) {
            // Pass the same Work object that addWork returned.
            state.Works.remove(work);
        }
    }
}
