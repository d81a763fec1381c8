/*
 * Drives the download flow against the shared stub server and checks the rules it keeps. A
 * download screen on a mobile connection queues no service request. /Works/OfflineDownload answers
 * bad requests with numeric error codes. A download the server refuses leaves no files and lets
 * the next one complete. An offline book page asks for a network before refreshing. Connectivity
 * is set with DownloadTestSupport.network and queued service intents are run with
 * runDownloadService. The inherited @After hook removes the records a test made, and server state
 * a test changes is put back in a finally block under the state's monitor.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.DownloadTestSupport.book;
import static com.prirator.alwaysshow.DownloadTestSupport.chapterFiles;
import static com.prirator.alwaysshow.DownloadTestSupport.download;
import static com.prirator.alwaysshow.DownloadTestSupport.record;
import static com.prirator.alwaysshow.DownloadTestSupport.runDownloadService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.MultipleErrorCodeResponse;
import com.prirator.alwaysshow.server.entity.GetWorksCoverResponse;
import com.prirator.alwaysshow.server.entity.OfflineDownloadResponse;
import com.prirator.alwaysshow.stubserver.StubServer;
import com.prirator.alwaysshow.stubserver.Work;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * The rules and error paths the download jobs rest on: Wi-Fi only, what the server refuses to
 * hand out, a refused download not holding up the queue, and refreshing an offline book without
 * a network.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest extends DownloadTestSupport {
    /**
     * One stub server for the whole class; refusedDownloadDoesNotHoldUpTheNext changes a work on
     * it and must restore it.
     */
    private static final StubServer server = AppTestSupport.server();

    /** The download screen starts nothing unless the device is on Wi-Fi. */
    @Test
    public void downloadsStartOnlyOnWifi() {
        DownloadTestSupport.network(true);
        // The cover is fetched while on Wi-Fi, so the GetWorksCover request succeeds; only then
        // does the device switch to a mobile connection, which is what the download screen sees.
        GetWorksCoverResponse book = book(1001);
        DownloadTestSupport.network(ConnectivityManager.TYPE_MOBILE);
        WorkDetailData data = new WorkDetailData();
        data.cover = book.WorksCoverView;
        data.chapters = book.WorksChapterList;
        Intent intent = new Intent(DownloadTestSupport.app(), BookInfoDownloadActivity.class);
        intent.putExtra(BookInfoDownloadActivity.EXTRA_KEY, data);
        BookInfoDownloadActivity screen = Robolectric.buildActivity(BookInfoDownloadActivity.class, intent).setup().get();
        screen.findViewById(R.id.download_button).performClick();
        // On mobile the click is ignored without a toast, no DownloadService intent is queued (the
        // count is 0), and no record for 1001 is created.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, runDownloadService());
        assertNull(record(1001));
    }

    /** /Works/OfflineDownload refuses unknown works, foreign or closed chapters and empty lists. */
    @Test
    public void serverRefusesWhatItCannotHandOut() {
        Robolectric.buildActivity(OfflineActivity.class).setup();
        // 9999 is not a seed work. 100201 follows the id pattern of 1002's chapters, not 1001's.
        // 1006's chapters get the same 13008, and an empty id list gives 13003.
        assertEquals(13007, refusal(9999, 999901L));
        assertEquals(13008, refusal(1001, 100201L));
        assertEquals(13008, refusal(1006, 100601L, 100602L));
        assertEquals(13003, refusal(1001));
    }

    /** A download the server refuses ends, and the download after it still runs. */
    @Test
    public void refusedDownloadDoesNotHoldUpTheNext() {
        DownloadTestSupport.network(true);
        Robolectric.buildActivity(OfflineActivity.class).setup();
        GetWorksCoverResponse hidden = book(1005);
        // The book was fetched first, so the client holds a valid cover and chapter list while the
        // server's copy of 1005 is changed to VerifyStatus 1 before the download is asked for.
        Work work = server.getState().work(1005);
        int status = work.VerifyStatus;
        synchronized (server.getState()) {
            work.VerifyStatus = 1;
        }
        try {
            MyApplication.downloadChapters(DownloadTestSupport.app(), 2, hidden.WorksCoverView, hidden.WorksChapterList);
            runDownloadService();
            // The task list emptying shows the refused task ended instead of staying queued.
            waitFor(() -> ManagerHub.getDownloadTaskManager().getTasks().isEmpty());
        } finally {
            synchronized (server.getState()) {
                // Restored in finally so a failed wait does not leave 1005 changed for later
                // tests.
                work.VerifyStatus = status;
            }
        }
        assertFalse(record(1005).hasContents(100501));
        assertTrue(chapterFiles(1005, 100501).isEmpty());

        // Positions 0 and 1 of 1002 are downloaded after the refusal; two files in chapter 100202
        // show the queue went on working.
        download(1002, true, 0, 1);
        assertEquals(2, chapterFiles(1002, 100202).size());
    }

    /** Refreshing an offline book without a network offers a retry, which refreshes once back online. */
    @Test
    public void offlineRefreshWithoutNetworkRetries() {
        DownloadTestSupport.network(true);
        Robolectric.buildActivity(OfflineActivity.class).setup();
        // Only position 0 is downloaded, so the offline grid first shows one cell; the refresh
        // later brings all three chapters.
        download(1001, true, 0);
        Intent intent = new Intent(DownloadTestSupport.app(), BookInfoOfflineActivity.class);
        intent.putExtra(BookInfoOfflineActivity.EXTRA_ID, 1001L);
        BookInfoOfflineActivity screen = Robolectric.buildActivity(BookInfoOfflineActivity.class, intent).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.chapter_grid);
        waitFor(() -> grid.getChildCount() == 1);

        DownloadTestSupport.network(false);
        // The request count is taken before the click, so the equality below proves that the
        // no-network path sent nothing to the server.
        int requests = server.getRequestLog().size();
        screen.findViewById(R.id.downloadButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.p_need_network),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(requests, server.getRequestLog().size());

        DownloadTestSupport.network(true);
        // The network comes back before the dialog's positive button is pressed, so the retry can
        // reach the server and fill the grid to three cells.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> grid.getChildCount() == 3);
        // The keys go through a TreeSet so the comparison does not depend on the map's iteration
        // order.
        assertEquals(Arrays.asList(100101L, 100102L, 100103L), new ArrayList<Long>(new TreeSet<Long>(record(1001).chapters.keySet())));
    }

    /** The ErrorCode the server answers /Works/OfflineDownload with, through the app's client. */
    private static int refusal(long coverId, Long... chapterIds) {
        // 0 means no answer yet. onError stores the body's ErrorCode for HTTP 400 and the negated
        // status otherwise (a 500 gives -500), and onSuccess stores -1. Any answer therefore ends
        // the wait with a value no real ErrorCode shares.
        final int[] code = {0};
        List<Long> ids = new ArrayList<Long>();
        Collections.addAll(ids, chapterIds);
        ManagerHub.getServerManager().requestChapters(coverId, ids, new ResultCallback<OfflineDownloadResponse>() {
            @Override
            public void onError(int status, Object data) {
                // The cast relies on a 400 answer carrying a MultipleErrorCodeResponse.
                code[0] = status == 400 ? ((MultipleErrorCodeResponse) data).ErrorCode : -status;
            }

            @Override
            public void onSuccess(OfflineDownloadResponse entity) {
                code[0] = -1;
            }
        });
        waitFor(() -> code[0] != 0);
        return code[0];
    }
}
