/*
 * Downloads two of a book's three chapters while online, then reads offline. It checks that the
 * reader overlay's chapter list ignores a tap on the chapter that was not downloaded and moves the
 * pager on a tap of a downloaded one. Network state, downloads and the book's id come from
 * DownloadTestSupport.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J34, offline: in a chapter opened from the offline book, the overlay's chapter list lets only
 * downloaded chapters be chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderOfflineChapterListTest extends DownloadTestSupport {
    @Test
    public void offlineChapterListChoosesDownloadedChaptersOnly() {
        // Chapters one and two downloaded; the book's refresh lists the third, not downloaded.
        DownloadTestSupport.network(true);
        Robolectric.buildActivity(OfflineActivity.class).setup();
        DownloadTestSupport.download(COVER, true, 0, 1);
        Intent intent = new Intent(DownloadTestSupport.app(), BookInfoOfflineActivity.class);
        intent.putExtra(BookInfoOfflineActivity.EXTRA_ID, COVER);
        BookInfoOfflineActivity book = Robolectric.buildActivity(BookInfoOfflineActivity.class, intent).setup().get();
        GridView grid = (GridView) book.findViewById(R.id.chapter_grid);
        // The grid first shows the two downloaded chapters. Clicking downloadButton refreshes the
        // book, and the grid then lists all three.
        waitFor(() -> grid.getChildCount() == 2);
        book.findViewById(R.id.downloadButton).performClick();
        waitFor(() -> grid.getChildCount() == 3);

        // Offline, the first chapter opens in the reader.
        DownloadTestSupport.network(false);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ReaderActivity reader = (ReaderActivity) AppTestSupport.followStart(book);
        View overlay = ReaderTestSupport.openOverlay(reader);
        // Here btn_next_page opens the chapter selector inside the overlay.
        overlay.findViewById(R.id.btn_next_page).performClick();
        View selector = overlay.findViewById(R.id.layout_page_selector);
        ListView list = (ListView) overlay.findViewById(R.id.list_chapter);
        // The count includes the chapter that was not downloaded.
        assertEquals(3, list.getAdapter().getCount());

        // The third chapter is not downloaded: nothing happens.
        shadowOf(list).performItemClick(2);
        assertEquals(View.VISIBLE, selector.getVisibility());
        // The pager stays on item 0 and the current chapter stays 100101, so the tap changed
        // nothing.
        assertEquals(0, reader.pager.getCurrentItem());
        assertEquals(100101, reader.currentChapter.ChapterId);

        // The second is: the reader moves to it.
        shadowOf(list).performItemClick(1);
        // After a valid choice the selector becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, selector.getVisibility());
        assertEquals(1, reader.pager.getCurrentItem());
        // List position 1 maps to pager item 1 and chapter 100102.
        assertEquals(100102, reader.currentChapter.ChapterId);
    }
}
