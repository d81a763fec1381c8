/*
 * Robolectric tests of the two pages of OfflineActivity: the list of downloads in progress and the
 * list of downloaded works. Each test queues downloads through DownloadTestSupport and then builds
 * a new OfflineActivity so that its lists load those downloads. The toggle button switches select
 * mode, and the delete, clear, cancel and all buttons act on that selection. Rows are found by
 * title among the attached children, because the tests assume no order.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.DownloadTestSupport.download;
import static com.prirator.alwaysshow.DownloadTestSupport.page;
import static com.prirator.alwaysshow.DownloadTestSupport.record;
import static com.prirator.alwaysshow.DownloadTestSupport.storage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.alwaysshow.fragment.DownloadingFragment;
import com.prirator.alwaysshow.fragment.HasDownloadFragment;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * J56 and J57: the offline manager's two pages, downloads in progress and downloaded works.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadsTest extends DownloadTestSupport {
    /**
     * Cover ids of the works used here; the comic's row reads "星之旅人" and the novel's reads
     * "雨夜的約定".
     */
    private static final long COMIC = 1001;
    private static final long CAFE = 1004;
    private static final long NOVEL = 1003;

    /** J56: rows with progress, select mode and its cancel, delete, clear all after confirming. */
    @Test
    public void downloadsInProgressAreListedDeletedAndCleared() throws Exception {
        DownloadTestSupport.network(true);
        Robolectric.buildActivity(OfflineActivity.class).setup();
        // The stall is held for the whole test, so neither download can finish and leave the
        // in-progress list.
        try (DownloadTestSupport.Stall stall = new DownloadTestSupport.Stall()) {
            download(COMIC, false, 0, 1);
            download(CAFE, false, 0);
            // The listing opens only after the comic's record holds contents for chapter 100102.
            waitFor(() -> record(COMIC).hasContents(100102));

            OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();
            View page = page(offline, DownloadingFragment.class);
            ListView list = (ListView) page.findViewById(R.id.list);
            waitFor(() -> list.getChildCount() == 2);
            // Expected progress texts for the two queued downloads, before any page has arrived.
            assertEquals("0/2", progressOf(list, "星之旅人"));
            assertEquals("0/0", progressOf(list, "貓咪咖啡館"));

            Button toggle = (Button) offline.findViewById(R.id.offline_toggle_button);
            toggle.performClick();
            assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_bar).getVisibility());
            // The checkboxes appear once the list redraws, hence the wait.
            waitFor(() -> list.getChildAt(0).findViewById(R.id.checkbox).getVisibility() == View.VISIBLE);
            // cancel leaves select mode
            page.findViewById(R.id.cancel).performClick();
            assertEquals(offline.getString(R.string.edit), toggle.getText().toString());
            waitFor(() -> list.getChildAt(0).findViewById(R.id.checkbox).getVisibility() == View.GONE);

            toggle.performClick();
            // The row's position is looked up by title and passed as both position and id.
            list.performItemClick(list.getChildAt(rowOf(list, "星之旅人")), rowOf(list, "星之旅人"), rowOf(list, "星之旅人"));
            page.findViewById(R.id.delete).performClick();
            waitFor(() -> list.getChildCount() == 1);
            assertEquals("0/0", progressOf(list, "貓咪咖啡館"));
            // the row that moved up was not chosen, so a second delete removes nothing
            page.findViewById(R.id.delete).performClick();
            // The cafe task is still queued after the second delete.
            assertEquals(1, ManagerHub.getDownloadTaskManager().getTasks().size());

            // clear all asks first; confirming deletes every listed download with its record
            page.findViewById(R.id.clear).performClick();
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals(offline.getString(R.string.msg_confirm_delete),
                    ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            // The positive button confirms the delete.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> list.getChildCount() == 0);
            assertNull(record(CAFE));
            assertTrue(ManagerHub.getDownloadTaskManager().getTasks().isEmpty());
        }
    }

    /** J57: downloaded works by type; select all and delete after confirming removes their files. */
    @Test
    public void downloadedWorksAreListedByTypeAndDeleted() throws Exception {
        DownloadTestSupport.network(true);
        Robolectric.buildActivity(OfflineActivity.class).setup();
        download(COMIC, true, 0);
        download(NOVEL, true, 0, 1);

        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        waitFor(() -> true);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) offline.findViewById(R.id.indicator)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        View page = page(offline, HasDownloadFragment.class);
        ListView list = (ListView) page.findViewById(R.id.works_list_view);
        // Both works are downloaded, but the list starts on comics, so only the comic shows.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("星之旅人", titleAt(list, 0));

        page.findViewById(R.id.novel).performClick();
        waitFor(() -> list.getChildCount() == 1 && titleAt(list, 0).equals("雨夜的約定"));
        assertTrue(new File(storage(), NOVEL + "/100302").isDirectory());

        offline.findViewById(R.id.offline_toggle_button).performClick();
        // All selects every work listed under the current filter; clear then asks for
        // confirmation.
        page.findViewById(R.id.all).performClick();
        page.findViewById(R.id.clear).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getChildCount() == 0);
        assertNull(record(NOVEL));
        // The work's whole storage folder is removed, not only its chapter folders.
        assertFalse(new File(storage(), String.valueOf(NOVEL)).exists());

        // the comic is still there
        offline.findViewById(R.id.offline_toggle_button).performClick();
        // The toggle first leaves select mode, and then the comic filter is chosen.
        page.findViewById(R.id.comic).performClick();
        waitFor(() -> list.getChildCount() == 1 && titleAt(list, 0).equals("星之旅人"));
        assertTrue(new File(storage(), COMIC + "/100101").isDirectory());
    }

    private static String titleAt(ListView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.label_title)).getText().toString();
    }

    /**
     * Returns the index of the attached row whose title matches, and throws when no such row is
     * shown.
     */
    private static int rowOf(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (titleAt(list, i).equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String progressOf(ListView list, String title) {
        return ((TextView) list.getChildAt(rowOf(list, title)).findViewById(R.id.label_progress)).getText().toString();
    }
}
