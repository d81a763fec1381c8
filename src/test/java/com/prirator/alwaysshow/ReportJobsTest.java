/*
 * Drives the report screen from opening to sending and checks what the server records. Each test
 * opens ReportActivity through MyApplication.openReport from a home activity and follows the
 * started intent. Sending then ends either with the screen finishing or with a refusal toast.
 * rememberServer notes the sizes of the server's report and reply lists before each test, and
 * restoreServer cuts both lists back to those sizes afterwards, so records added by one test never
 * reach another. lastReportSince looks only at records past the remembered size.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.settle;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.prirator.alwaysshow.entity.Enum.ReportSendType;
import com.prirator.alwaysshow.stubserver.ReplyRecord;
import com.prirator.alwaysshow.stubserver.ReportRecord;
import com.prirator.alwaysshow.stubserver.StubServer;
import com.prirator.alwaysshow.stubserver.StubState;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

/**
 * J68: reports, from a screen that offers them (MyApplication.openReport builds the report screen's
 * intent, as the message items and the reader do) to the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /**
     * Shared by every test in the class and set once before any of them runs.
     */
    private static StubServer server;
    /**
     * The list sizes when the test began; records from these indexes onward belong to the current
     * test.
     */
    private int reportsBefore;
    private int repliesBefore;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @After
    public void restoreServer() {
        // Runs settle first, so a send still in flight lands before the lists are trimmed.
        settle();
        StubState state = server.getState();
        synchronized (state) {
            // Clearing the subList removes everything appended after the remembered size; this
            // relies on the tests only ever appending.
            state.Reports.subList(reportsBefore, state.Reports.size()).clear();
            state.Replies.subList(repliesBefore, state.Replies.size()).clear();
        }
    }

    @Before
    public void rememberServer() {
        StubState state = server.getState();
        synchronized (state) {
            reportsBefore = state.Reports.size();
            repliesBefore = state.Replies.size();
        }
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ReportActivity openReport(MainActivity from, ReportSendType type, long id) {
        MyApplication.openReport(from, type, id);
        // followStart returns the activity that openReport started, cast to the report screen.
        return (ReportActivity) followStart(from);
    }

    /** Lets the clock run on: the report screen's own answer closes it 2 s after the success message. */
    private static boolean closed(ReportActivity report) {
        // Each call moves the clock by 100 ms, so repeated polling steps through the 2 s delay
        // before the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return report.isFinishing();
    }

    /** The last report received during this test, or null. */
    private ReportRecord lastReportSince() {
        StubState state = server.getState();
        synchronized (state) {
            // Null when nothing has been appended since the test began; the too-short-text check
            // relies on this.
            return state.Reports.size() > reportsBefore ? state.Reports.get(state.Reports.size() - 1) : null;
        }
    }

    /**
     * J68: the guidelines open; "other" with too short a text sends nothing; with enough text it is
     * sent, the success message shows and the screen closes.
     */
    @Test
    public void otherReasonNeedsItsTextThenTheReportIsSentAndTheScreenCloses() {
        MainActivity home = home();
        // Logs in after the home screen is built but before the report screen opens, which
        // requires a login.
        AppTestSupport.logIn("bookworm", "reader123");
        ReportActivity report = openReport(home, ReportSendType.WorkMessage, 2);
        report.findViewById(R.id.guidelinesButton).performClick();
        AboutActivity guidelines = (AboutActivity) followStart(report);
        // The guidelines open in the about screen, which loads a fixed guidelines path under the
        // site's address.
        assertEquals("http://www.novelsite.example/zh-hant//ReportGuidelines",
                shadowOf((WebView) guidelines.findViewById(R.id.about_view)).getLastLoadedUrl());
        ListView reasons = (ListView) report.findViewById(R.id.listView);
        // Seven reasons; position 6, the last, is the other reason, which needs its own text.
        assertEquals(7, reasons.getAdapter().getCount());
        // Clicks with a null view, passing 6 as both the position and the id.
        reasons.performItemClick(null, 6, 6);
        assertEquals(View.VISIBLE, report.findViewById(R.id.inputPanel).getVisibility());
        EditText text = (EditText) report.findViewById(R.id.inputEditText);
        View send = report.findViewById(R.id.sendButton);

        // A two-character text is too short, so send stays disabled; the click below shows that
        // nothing goes out even when it is invoked.
        text.setText("太短");
        assertFalse(send.isEnabled());
        send.performClick();
        // A second of clock time gives any request the chance to reach the server before the check
        // that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(lastReportSince());

        text.setText("這則留言一直在洗版");
        assertTrue(send.isEnabled());
        send.performClick();
        // The screen finishes 2 s after the success message, and closed steps the clock until it
        // does.
        waitFor(() -> closed(report));
        assertEquals(report.getString(R.string.msg_report_success), ShadowToast.getTextOfLatestToast());
        ReportRecord sent = lastReportSince();
        assertEquals("WorksMessage", sent.Target);
        assertEquals(2, sent.TargetId);
        assertEquals("Other", sent.ReportType);
        assertEquals("這則留言一直在洗版", sent.ReportReason);
        // The report carries the id the server gives the logged-in user, here 1.
        assertEquals(1, sent.UserId);
        assertTrue(report.isFinishing());
    }

    /** Logged out, the report screen does not open; the login prompt does. */
    @Test
    public void reportingNeedsALogin() {
        MainActivity home = home();
        assertFalse(ManagerHub.getServerManager().isLoggedIn());
        MyApplication.openReport(home, ReportSendType.ChapterMessage, 3);
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(home.getString(R.string.warning_overdue_login), shadowOf(prompt).getMessage().toString());
    }

    /** Each kind of report goes to its own path with the id of its kind of target. */
    @Test
    public void everyKindOfReportReachesItsTarget() {
        StubState state = server.getState();
        // Adds reply 9001 on message 3, so that a chapter-message reply exists to be reported.
        synchronized (state) {
            ReplyRecord chapterReply = new ReplyRecord();
            chapterReply.ReplyID = 9001;
            chapterReply.MessageID = 3;
            chapterReply.UserId = 2;
            chapterReply.Message = "謝謝！";
            chapterReply.CreateTime = new Date();
            state.Replies.add(chapterReply);
        }
        MainActivity home = home();
        AppTestSupport.logIn("bookworm", "reader123");
        // Each row holds the report type, the target id and the Target name the server must
        // record.
        Object[][] kinds = {
                {ReportSendType.Chapter, 100101L, "Chapter"},
                {ReportSendType.WorkMessage, 1L, "WorksMessage"},
                {ReportSendType.ChapterMessage, 3L, "ChapterMessage"},
                {ReportSendType.PersonalMessage, 7L, "PersonalMessage"},
                {ReportSendType.WorksMessageReply, 1L, "WorksMessageReply"},
                {ReportSendType.ChapterMessageReply, 9001L, "ChapterMessageReply"},
                {ReportSendType.PersonalMessageReply, 2L, "PersonalMessageReply"}};
        for (Object[] kind : kinds) {
            ReportActivity report = openReport(home, (ReportSendType) kind[0], (Long) kind[1]);
            // Sending without choosing a reason uses the default, which the server records as
            // Trash with an empty reason text.
            report.findViewById(R.id.sendButton).performClick();
            // Each screen must close before the next one opens, so lastReportSince reads the
            // record this screen sent.
            waitFor(() -> closed(report));
            assertEquals(kind[2], lastReportSince().Target);
            assertEquals(((Long) kind[1]).longValue(), lastReportSince().TargetId);
            assertEquals("Trash", lastReportSince().ReportType);
            assertEquals("", lastReportSince().ReportReason);
        }
    }

    /** A second report of the same thing for the same reason is refused and the screen stays open. */
    @Test
    public void aRepeatedReportIsRefusedAndTheScreenStays() {
        MainActivity home = home();
        AppTestSupport.logIn("bookworm", "reader123");
        ReportActivity first = openReport(home, ReportSendType.PersonalMessage, 8);
        ((ListView) first.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        first.findViewById(R.id.sendButton).performClick();
        waitFor(() -> closed(first));

        // The same target and the same reason position a second time.
        ReportActivity again = openReport(home, ReportSendType.PersonalMessage, 8);
        ((ListView) again.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        again.findViewById(R.id.sendButton).performClick();
        // The server's message lines, each ended by a line break.
        waitFor(() -> "您已檢舉過這則內容。\n".equals(ShadowToast.getTextOfLatestToast()));
        // Three seconds is past the 2 s close delay, so a screen that was going to close would
        // already have closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(again.isFinishing());
        StubState state = server.getState();
        synchronized (state) {
            // Only the first report was stored, and its type shows that reason position 1 is
            // recorded as Advertisement.
            assertEquals(reportsBefore + 1, state.Reports.size());
            assertEquals("Advertisement", state.Reports.get(reportsBefore).ReportType);
        }
    }
}
