/*
 * Drives one download through a simulated restart of the app. A stalled first run builds page
 * lists for two chapters of COVER, and pausing and stopping the activity writes the record, which
 * runDownloadService then lets the test read back. Inside the Stall block the queue's task and its
 * running flag are both stopped, so the restart begins with nothing in flight. A fresh onCreate
 * reloads the saved record, the downloading page lists the one unfinished work, and toggling
 * offline and pressing play runs the service again until both chapters are complete and the record
 * is saved as complete.
 */
package com.prirator.alwaysshow.download;

import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.DownloadTestSupport.chapterFiles;
import static com.prirator.alwaysshow.DownloadTestSupport.complete;
import static com.prirator.alwaysshow.DownloadTestSupport.download;
import static com.prirator.alwaysshow.DownloadTestSupport.record;
import static com.prirator.alwaysshow.DownloadTestSupport.page;
import static com.prirator.alwaysshow.DownloadTestSupport.runDownloadService;
import static com.prirator.alwaysshow.DownloadTestSupport.savedRecord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.alwaysshow.DownloadTestSupport;
import com.prirator.alwaysshow.OfflineActivity;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.fragment.DownloadingFragment;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J71 (with J70's saving of records): a download left unfinished when the app went away is listed
 * again at the next start and finishes when resumed.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadResumeTest extends DownloadTestSupport {
    @Test
    public void unfinishedDownloadResumesAfterTheNextStart() throws Exception {
        DownloadTestSupport.network(true);
        ActivityController<OfflineActivity> offline = Robolectric.buildActivity(OfflineActivity.class).setup();
        try (DownloadTestSupport.Stall stall = new DownloadTestSupport.Stall()) {
            // two chapters get their page lists, but the network stalls before any file arrives
            download(COVER, false, 0, 1);
            // Both chapter content lists must exist before the pause, so that the record written
            // on stop already holds the page lists the restart will resume from.
            waitFor(() -> record(COVER).hasContents(100101) && record(COVER).hasContents(100102));
            // the user leaves the app: the changed record is written
            offline.pause().stop();
            runDownloadService();
            WorksDownloadRecord saved = savedRecord(COVER);
            // Three pages are listed for chapter 100102, but none is downloaded and no file is on
            // disk: this is the half-finished state the restart has to recover.
            assertEquals(3, saved.getContentCount(100102));
            assertEquals(0, saved.getDownloadedCount(100102));
            assertTrue(chapterFiles(COVER, 100102).isEmpty());

            // the process ends: its transfers and its dispatch loop stop
            ManagerHub.getDownloadTaskManager().queue.pauseTask(COVER);
            // Both are stopped while the Stall is still open, so they are already halted when the
            // try block closes it.
            DownloadQueue.running = false;
        }

        // the app starts again and reads its records
        DownloadTestSupport.app().onCreate();
        // The reloaded record must still show the chapter unfinished; otherwise the downloading
        // list would have no row to resume.
        assertFalse(record(COVER).isChapterComplete(100102));
        OfflineActivity again = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        View page = page(again, DownloadingFragment.class);
        ListView list = (ListView) page.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 1);
        // The single row's progress label is "0/2", so nothing is counted as done after the
        // restart.
        assertEquals("0/2", ((TextView) list.getChildAt(0).findViewById(R.id.label_progress)).getText().toString());

        again.findViewById(R.id.offline_toggle_button).performClick();
        page.findViewById(R.id.play).performClick();
        // The play press must lead to exactly one service run, as counted by runDownloadService.
        assertEquals(1, runDownloadService());
        // The row leaves the list only after both chapters are complete, so both conditions are
        // awaited together.
        waitFor(() -> complete(COVER, 100101, 100102) && list.getChildCount() == 0);
        // The three files match the three pages that the saved record listed before the restart.
        assertEquals(3, chapterFiles(COVER, 100102).size());
        // the finished record is written again
        assertTrue(savedRecord(COVER).isChapterComplete(100102));
    }
}
