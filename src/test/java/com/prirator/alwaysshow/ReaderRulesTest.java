/*
 * Checks the reader overlay's pollen and report controls against the login and balance rules, and
 * checks that the server refuses an over-balance pollen gift and the contents of a closed chapter.
 * The first test drives a real reader opened through ReaderTestSupport. It counts give-pollen
 * requests in the server's request log before and after the taps, so any request a control sent
 * would change the count. The second test calls the server manager directly and captures each
 * refusal through errorInto. It then reads the shared StubState under its lock to show that
 * nothing changed.
 */
package com.prirator.alwaysshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.MultipleErrorCodeResponse;
import com.prirator.alwaysshow.stubserver.StubState;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules the reader's pollen and report controls rest on, in the app and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest extends ReaderTestSupport {
    /**
     * Counts how often the give-pollen path appears in the server's request log; the log grows
     * across every test that shares the server, so callers compare a count taken before the taps
     * with one taken after.
     */
    private static int givePollenRequests() {
        int count = 0;
        for (String path : AppTestSupport.server().getRequestLog()) {
            if (path.equals("/Pollen/GivePollen")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void pollenAndReportAskForALoginAndPollenForABalance() {
        // Taken before the reader opens, so any pollen request the taps below send would raise the
        // count above this baseline.
        int sent = givePollenRequests();
        ReaderActivity reader = ReaderTestSupport.openReader(1003, 0);
        // Waits until the novel page's HTML holds the chapter text, so the overlay opened next
        // belongs to a loaded page.
        AppTestSupport.waitFor(() -> ReaderTestSupport.html(reader).contains("傘下"));
        View overlay = ReaderTestSupport.openOverlay(reader);

        // Logged out: both controls ask for a login and start nothing.
        overlay.findViewById(R.id.tv_chapter).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(reader.getString(R.string.warning_overdue_login), shadowOf(prompt).getMessage().toString());
        prompt.dismiss();
        overlay.findViewById(R.id.btn_prev_chapter).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Neither tap started an activity: the login prompt is the whole response.
        assertNull(shadowOf(reader).getNextStartedActivity());

        // Logged in with no pollen: the recharge toast, and nothing is sent.
        ReaderTestSupport.login("newbie", "newbie123");
        overlay.findViewById(R.id.tv_chapter).performClick();
        assertEquals(reader.getString(R.string.error_please_recharge_pollen), ShadowToast.getTextOfLatestToast());
        // The pollen count shown on the control keeps its value, since nothing was given.
        assertEquals("6", ((TextView) overlay.findViewById(R.id.tv_chapter)).getText().toString());
        assertEquals(sent, givePollenRequests());
    }

    @Test
    public void serverRefusesPollenBeyondTheBalanceAndContentsOfAClosedChapter() {
        StubState state = AppTestSupport.server().getState();
        ReaderTestSupport.login("author.lin", "author123");
        int balance;
        // Read under the state's lock, as every access to the shared state in these tests is.
        synchronized (state) {
            balance = state.user(2).NowPollen;
        }
        AtomicReference<Object> refused = new AtomicReference<>();
        // One more than the balance is the smallest amount the server must refuse.
        ManagerHub.getServerManager().givePollen(1004, 100401, balance + 1, errorInto(refused));
        AppTestSupport.waitFor(() -> refused.get() != null);
        assertEquals(12008, ((MultipleErrorCodeResponse) refused.get()).ErrorCode);
        // After the refusal, neither the giver's balance nor the chapter's received count has
        // moved.
        synchronized (state) {
            assertEquals(balance, state.user(2).NowPollen);
            assertEquals(0, state.chapter(100401).ReceivePollenCount);
        }

        AtomicReference<Object> closed = new AtomicReference<>();
        ManagerHub.getServerManager().getWorksContent(1006, 100602, errorInto(closed));
        AppTestSupport.waitFor(() -> closed.get() != null);
        assertEquals(13008, ((MultipleErrorCodeResponse) closed.get()).ErrorCode);
    }

    /** A callback that keeps the error entity of a refused request and fails on success. */
    private static <T> ResultCallback<T> errorInto(AtomicReference<Object> error) {
        // onError asserts status 400, so a refusal with any other status fails instead of being
        // recorded; onSuccess always throws, so an accepted request fails too.
        return new ResultCallback<T>() {
            @Override
            public void onError(int status, Object data) {
                assertEquals(400, status);
                error.set(data);
            }

            @Override
            public void onSuccess(T entity) {
                throw new AssertionError("expected a refusal");
            }
        };
    }
}
