/*
 * Robolectric tests of the offline book screen for work COVER. openBook prepares every test except
 * the first: it connects, has the download helper fetch the first two chapters, opens
 * BookInfoOfflineActivity by id and waits for two grid cells. The download button then loads the
 * server's chapter list, which adds a third cell. Taps on that cell start, pause and resume its
 * download. The tests watch the task in ManagerHub's download task manager, the work's download
 * record and the chapter folders in storage. Stall blocks hold page transfers so that a tap can
 * land while pages are still in flight.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.DownloadTestSupport.chapterFiles;
import static com.prirator.alwaysshow.DownloadTestSupport.complete;
import static com.prirator.alwaysshow.DownloadTestSupport.download;
import static com.prirator.alwaysshow.DownloadTestSupport.page;
import static com.prirator.alwaysshow.DownloadTestSupport.record;
import static com.prirator.alwaysshow.DownloadTestSupport.runDownloadService;
import static com.prirator.alwaysshow.DownloadTestSupport.storage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.alwaysshow.download.DownloadTask;
import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.fragment.HasDownloadFragment;
import com.prirator.alwaysshow.stubserver.Content;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * J58 to J61: the offline book page of a downloaded work (two of its three chapters downloaded).
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineBookTest extends DownloadTestSupport {
    /** J58: from the downloaded works, the book opens and a chapter opens in the reader offline. */
    @Test
    public void downloadedChapterOpensInTheReaderWithoutNetwork() {
        // The network stays on while the work is downloaded and opened, and is switched off only
        // once the book screen exists.
        DownloadTestSupport.network(true);
        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        download(COVER, true, 0, 1);
        // The indicator's first child holds the tabs; tab 1 opens the downloaded works page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) offline.findViewById(R.id.indicator)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        ListView works = (ListView) page(offline, HasDownloadFragment.class).findViewById(R.id.works_list_view);
        waitFor(() -> works.getChildCount() == 1);
        works.performItemClick(works.getChildAt(0), 0, 0);
        // The book screen is the activity that the row tap starts.
        BookInfoOfflineActivity book = (BookInfoOfflineActivity) followStart(offline);

        DownloadTestSupport.network(false);
        GridView grid = (GridView) book.findViewById(R.id.chapter_grid);
        // Two cells, one per downloaded chapter, before any refresh.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("第一話 出發", cellTitle(grid, 0));
        // The second cell, at position 1, is chapter 100102, as the assertions below show.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent reader = shadowOf(book).getNextStartedActivity();
        assertEquals(ComicReaderActivity.class.getName(), reader.getComponent().getClassName());
        ReadingState state = (ReadingState) reader.getSerializableExtra(ReaderActivity.TAG);
        assertEquals(100102, state.chapter.ChapterId);
        assertEquals(COVER, state.cover.CoverId);
        assertTrue(state.isLocked);
        // The reader gets only the two downloaded chapters, not the work's full list.
        assertEquals(2, state.chapters.size());
        // what the reader shows of it: the pages in the download folder
        for (WorksContentViewModel content : record(COVER).downloadedContents.get(100102L)) {
            assertTrue(content.isOffline);
            assertTrue(new File(content.ContentUrl).isFile());
        }
    }

    /** J61: the refresh button brings the book's current chapters from the server. */
    @Test
    public void refreshBringsTheServersChapterList() {
        BookInfoOfflineActivity book = openBook().get();
        GridView grid = (GridView) book.findViewById(R.id.chapter_grid);
        // No wait is needed here, because openBook has already waited for the two cells.
        assertEquals(2, grid.getChildCount());

        book.findViewById(R.id.downloadButton).performClick();
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals("第三話 星光之下", cellTitle(grid, 2));
        // The newly listed third chapter shows no download progress.
        assertEquals(View.INVISIBLE, grid.getChildAt(2).findViewById(R.id.progress_container).getVisibility());
        WorksDownloadRecord record = record(COVER);
        assertNotNull(record.updateTime);
        // Refreshing keeps the two finished chapters complete and fetches no pages for the new
        // one.
        assertTrue(record.isChapterComplete(100101) && record.isChapterComplete(100102));
        assertFalse(record.hasContents(100103));
    }

    /** J59: a chapter not downloaded yet is downloaded by a tap, paused by the next and resumed, twice; the grid follows it after the screen was left. */
    @Test
    public void chapterIsDownloadedPausedAndResumed() throws Exception {
        ActivityController<BookInfoOfflineActivity> screen = openBook();
        BookInfoOfflineActivity book = screen.get();
        GridView grid = (GridView) book.findViewById(R.id.chapter_grid);
        book.findViewById(R.id.downloadButton).performClick();
        waitFor(() -> grid.getChildCount() == 3);

        try (DownloadTestSupport.Stall stall = new DownloadTestSupport.Stall()) {
            grid.performItemClick(grid.getChildAt(2), 2, 2);
            assertEquals(book.getString(R.string.downloading), ShadowToast.getTextOfLatestToast());
            assertEquals(1, runDownloadService());
            // all three page transfers are queued behind the stall
            waitFor(() -> task() != null && task().getChapterState(100103) != null
                    && task().getChapterState(100103).downloads.size() == 3);

            // the pages are on their way: a tap pauses them, and nothing arrives while paused
            grid.performItemClick(grid.getChildAt(2), 2, 2);
            // The pause takes effect as soon as the tap returns.
            assertTrue(ManagerHub.getDownloadTaskManager().isPaused(COVER, 100103));
            // The stall is released early on purpose: the pages become free to arrive, yet the
            // paused chapter must take none of them during the next wall-clock second.
            stall.close();
            long until = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > until);
            assertEquals(0, record(COVER).getDownloadedCount(100103));
            assertTrue(chapterFiles(COVER, 100103).isEmpty());
        }

        // the next tap resumes, the one after pauses again, and the next resumes
        try (DownloadTestSupport.Stall stall = new DownloadTestSupport.Stall()) {
            grid.performItemClick(grid.getChildAt(2), 2, 2);
            assertEquals(1, runDownloadService());
            // The tap after a pause resumes the same chapter rather than starting a second task.
            assertFalse(ManagerHub.getDownloadTaskManager().isPaused(COVER, 100103));
            grid.performItemClick(grid.getChildAt(2), 2, 2);
            assertTrue(ManagerHub.getDownloadTaskManager().isPaused(COVER, 100103));
        }
        // the last resume goes on while the user looks at another screen for a moment
        try (DownloadTestSupport.Stall stall = new DownloadTestSupport.Stall()) {
            grid.performItemClick(grid.getChildAt(2), 2, 2);
            assertEquals(1, runDownloadService());
            // The screen is left and shown again while the download runs, so the grid must pick up
            // the running task afresh.
            screen.pause().stop().restart().start().resume();
        }
        // Completion alone is not enough: the task list must also empty and the third cell's
        // progress must hide.
        waitFor(() -> complete(COVER, 100103) && ManagerHub.getDownloadTaskManager().getTasks().isEmpty()
                && grid.getChildAt(2).findViewById(R.id.progress_container).getVisibility() == View.INVISIBLE);
        assertEquals(3, chapterFiles(COVER, 100103).size());
    }

    /** J59: a page that cannot be fetched leaves its chapter paused, and the next tap fetches it. */
    @Test
    public void chapterWithAFailedPageIsPausedAndResumed() throws Exception {
        BookInfoOfflineActivity book = openBook().get();
        GridView grid = (GridView) book.findViewById(R.id.chapter_grid);
        book.findViewById(R.id.downloadButton).performClick();
        waitFor(() -> grid.getChildCount() == 3);
        // The second page of chapter 100103; its width is kept so that the finally block can put
        // it back.
        Content page = AppTestSupport.server().getState().chapter(100103).Contents.get(1);
        int width = page.Width;
        try {
            try (DownloadTestSupport.Stall stall = new DownloadTestSupport.Stall()) {
                grid.performItemClick(grid.getChildAt(2), 2, 2);
                assertEquals(1, runDownloadService());
                waitFor(() -> task() != null && task().getChapterState(100103) != null);
                // the second page's address, handed out with the page list, stops answering
                synchronized (AppTestSupport.server().getState()) {
                    // The width changes under the state's lock while the stall still holds the
                    // transfers, so the page list already handed out no longer matches the server.
                    page.Width = width + 1;
                }
            }
            // A failed page pauses the chapter by itself, with no tap.
            waitFor(() -> ManagerHub.getDownloadTaskManager().isPaused(COVER, 100103));
        } finally {
            synchronized (AppTestSupport.server().getState()) {
                // Restored even if the wait fails, so the shared server page is back for the
                // resume below and for later tests.
                page.Width = width;
            }
        }
        // With the page answering again, the next tap fetches the whole chapter.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(1, runDownloadService());
        waitFor(() -> complete(COVER, 100103) && ManagerHub.getDownloadTaskManager().getTasks().isEmpty());
        assertEquals(3, chapterFiles(COVER, 100103).size());
    }

    /** J60: in edit mode, select all takes the downloaded chapters only; delete removes their files. */
    @Test
    public void downloadedChaptersAreDeleted() {
        BookInfoOfflineActivity book = openBook().get();
        GridView grid = (GridView) book.findViewById(R.id.chapter_grid);
        book.findViewById(R.id.downloadButton).performClick();
        waitFor(() -> grid.getChildCount() == 3);

        book.findViewById(R.id.edit_button).performClick();
        assertEquals(View.VISIBLE, book.findViewById(R.id.bottom_bar).getVisibility());
        book.findViewById(R.id.select_all_button).performClick();
        waitFor(() -> grid.getChildAt(0).findViewById(R.id.check).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.check).getVisibility());
        // The third chapter has no downloaded pages, so select all leaves it unchecked.
        assertEquals(View.INVISIBLE, grid.getChildAt(2).findViewById(R.id.check).getVisibility());

        book.findViewById(R.id.delete_button).performClick();
        // The checks run right after the click, so the records and folders must already be gone
        // when the click returns.
        WorksDownloadRecord record = record(COVER);
        assertFalse(record.hasContents(100101) || record.hasContents(100102));
        assertFalse(new File(storage(), COVER + "/100101").exists());
        assertFalse(new File(storage(), COVER + "/100102").exists());
        waitFor(() -> grid.getChildAt(0).findViewById(R.id.check).getVisibility() == View.INVISIBLE);
        // the book itself stays, with its three chapters to download again
        assertEquals(3, grid.getChildCount());
        // The cover picture is either a local file or still the remote address.
        assertTrue(new File(record.cover.PictureUrl).isFile() || record.cover.PictureUrl.startsWith("http"));
    }

    /** The offline book of a work whose first two chapters are downloaded, opened as the app opens it. */
    private static ActivityController<BookInfoOfflineActivity> openBook() {
        DownloadTestSupport.network(true);
        Robolectric.buildActivity(OfflineActivity.class).setup();
        download(COVER, true, 0, 1);
        Intent intent = new Intent(DownloadTestSupport.app(), BookInfoOfflineActivity.class);
        // The work is named by id only; the screen loads the rest from its download record.
        intent.putExtra(BookInfoOfflineActivity.EXTRA_ID, COVER);
        ActivityController<BookInfoOfflineActivity> book = Robolectric.buildActivity(BookInfoOfflineActivity.class, intent).setup();
        GridView grid = (GridView) book.get().findViewById(R.id.chapter_grid);
        waitFor(() -> grid.getChildCount() == 2);
        return book;
    }

    /**
     * Returns the first task for COVER, or null when there is none; callers test for null before
     * asking for chapter state.
     */
    private static DownloadTask task() {
        for (DownloadTask task : ManagerHub.getDownloadTaskManager().getTasks()) {
            if (task.summary.cover.CoverId == COVER) {
                return task;
            }
        }
        return null;
    }

    /**
     * Reads the attached cell at that index, so the index counts only cells currently laid out.
     */
    private static String cellTitle(GridView grid, int index) {
        return ((TextView) grid.getChildAt(index).findViewById(R.id.title)).getText().toString();
    }
}
