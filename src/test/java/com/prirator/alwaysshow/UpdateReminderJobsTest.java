/*
 * Tests update reminders for a logged-in reader. homeWithReminders() sets the two seeded NewUpdate
 * flags under the server state's lock, logs in and starts home. It then waits until both reminder
 * answers are in and ReadDataManager marks the work and the author as updated. The opening tests
 * go through MyApplication's open helpers and check that the reminder clears in ReadDataManager,
 * in the menu counts, and on the server records found by collect() and follow(). A third test
 * calls the server manager directly as another user and expects refusals.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirator.alwaysshow.stubserver.CollectRecord;
import com.prirator.alwaysshow.stubserver.FollowRecord;
import com.prirator.alwaysshow.stubserver.StubState;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.support.ReadDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J31 and J41: the home screen learns which collected works and followed authors have news;
 * opening that work's page or that author's space clears its reminder, here and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateReminderJobsTest extends JobSteps {
    /**
     * Logs in as the reader, who collects 星之旅人 (with a new chapter) and follows 林小羽 (with
     * news), and starts the home screen, which fetches the reminders.
     */
    private static ActivityController<MainActivity> homeWithReminders() {
        // The seed's two reminders, whatever earlier test classes did with them (tearDown restores).
        synchronized (server.getState()) {
            collect(1, 1001).NewUpdate = true;
            follow(1, 2).NewUpdate = true;
        }
        AppTestSupport.logIn("bookworm", "reader123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ReadDataManager reminders = ManagerHub.getReadDataManager();
        // Its own answers, not what an earlier test left in the reminders.
        waitFor(() -> main.get().successCount == 2 && reminders.isWorkUpdated(1001) && reminders.isUserUpdated(2));
        return main;
    }

    @Test
    public void openingCollectedWorkWithNewChaptersClearsItsReminder() {
        ActivityController<MainActivity> home = homeWithReminders();
        // One collected work with news gives a collections alert of 1.
        assertEquals(1, ManagerHub.getReadDataManager().getCollectionsAlert());

        MyApplication.openBookInfo(home.get(), 1001);
        assertTrue(followStart(home.get()) instanceof BookInfoActivity);
        // Home is paused and stopped as if left for the book page. The reminder clears some time
        // later, so the check waits for it.
        home.pause().stop();
        waitFor(() -> !ManagerHub.getReadDataManager().isWorkUpdated(1001));
        assertEquals(0, ManagerHub.getReadDataManager().getCollectionsAlert());
        assertFalse(collect(1, 1001).NewUpdate);
        // Another reader's reminder of the same work stays.
        assertTrue(collect(4, 1001).NewUpdate);
        // Back on home, the menu's badges are fetched again.
        int asked = JobSteps.count(server, "/User/GetNewUpdateCount");
        // Restarting and resuming home should ask for the update counts exactly once more.
        home.restart().resume();
        waitFor(() -> JobSteps.count(server, "/User/GetNewUpdateCount") == asked + 1);
    }

    @Test
    public void openingFollowedAuthorsSpaceClearsItsReminder() {
        MainActivity main = homeWithReminders().get();
        assertEquals(1, ManagerHub.getReadDataManager().getSpecialAttentionAlert());

        MyApplication.openPersonalSpace(main, 2);
        assertTrue(followStart(main) instanceof PersonalSpaceActivity);
        waitFor(() -> !ManagerHub.getReadDataManager().isUserUpdated(2));
        assertEquals(0, ManagerHub.getReadDataManager().getSpecialAttentionAlert());
        assertFalse(follow(1, 2).NewUpdate);
        // The collected work's reminder is another one and stays.
        assertTrue(ManagerHub.getReadDataManager().isWorkUpdated(1001));
    }

    @Test
    public void clearingReminderOfWorkNotCollectedOrAuthorNotFollowedIsRefused() {
        AppTestSupport.logIn("newbie", "newbie123");
        // Both calls are expected to be refused with these error codes for the logged-in user.
        assertEquals(13021, JobSteps.errorCode(callback -> ManagerHub.getServerManager().cancelCollectNewUpdate(1003, callback)));
        assertEquals(12010, JobSteps.errorCode(callback -> ManagerHub.getServerManager().cancelFollowAuthorNewUpdate(3, callback)));
        // User 3's flag on work 1003 is still set, so the refused call changed nothing on that
        // record.
        assertTrue(collect(3, 1003).NewUpdate);
    }

    /**
     * Returns the list element itself, so callers can both set and read NewUpdate on it. A missing
     * pair fails the test with AssertionError.
     */
    private static CollectRecord collect(long userId, long coverId) {
        StubState state = server.getState();
        synchronized (state) {
            for (CollectRecord collect : state.Collections) {
                if (collect.UserId == userId && collect.CoverId == coverId) {
                    return collect;
                }
            }
        }
        throw new AssertionError("no collect " + userId + " " + coverId);
    }

    /**
     * Same lookup over Follows: returns the live record, or fails the test when the pair is
     * absent.
     */
    private static FollowRecord follow(long userId, long followUserId) {
        StubState state = server.getState();
        synchronized (state) {
            for (FollowRecord follow : state.Follows) {
                if (follow.UserId == userId && follow.FollowUserId == followUserId) {
                    return follow;
                }
            }
        }
        throw new AssertionError("no follow " + userId + " " + followUserId);
    }
}
