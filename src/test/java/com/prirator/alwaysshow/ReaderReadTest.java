/*
 * Opens novel, comic and illustration chapters through ReaderTestSupport and checks what each one
 * shows and that opening a chapter marks it read. It also checks that a pull past an end moves the
 * pager to the neighbouring chapter, or shows a first- or last-chapter toast when there is none.
 * Synthetic touch events on a comic page check double-tap zoom, panning stopped at the edge, and
 * that a later single tap still opens the overlay. Steps that depend on time move the main
 * looper's clock themselves so gesture animations can run.
 */
package com.prirator.alwaysshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.alwaysshow.item.ComicReaderItem;
import com.prirator.alwaysshow.item.IllustrationReaderItem;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.widget.base.ScrollDisabledListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * J32: a chapter read online. The reader is opened as the book page opens it; the chapter's
 * contents come from /Works/GetWorksContent and the file server; pulling past an end of the page
 * moves to the neighbouring chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderReadTest extends ReaderTestSupport {
    @Test
    public void novelChapterShowsItsTextAndPullsMoveBetweenChapters() throws Exception {
        ReaderActivity reader = ReaderTestSupport.openReader(1003, 0);
        // Cover 1003 opens in the novel reader subclass.
        assertTrue(reader instanceof NovelReaderActivity);
        AppTestSupport.waitFor(() -> ReaderTestSupport.html(reader).contains("那是她第一次遇見他。"));
        assertTrue(ReaderTestSupport.html(reader).contains("<h1>第一章 傘下</h1>"));
        // Read chapter ids are checked with the long 100301L. A plain int would be boxed to
        // Integer, and contains would then be false.
        assertTrue(ManagerHub.getDbManager().getReadChapterIds().contains(100301L));

        // Pulling up at the end of the text opens the next chapter.
        ReaderTestSupport.pull(ReaderTestSupport.pageView(reader), true);
        assertEquals(1, reader.pager.getCurrentItem());
        AppTestSupport.waitFor(() -> ReaderTestSupport.html(reader).contains("三年後，林語在一間小小的書店裡打工。"));
        assertTrue(ManagerHub.getReadDataManager().isRead(100302));

        // Pulling down at the top goes back; at the first chapter it only says so.
        ReaderTestSupport.pull(ReaderTestSupport.pageView(reader), false);
        assertEquals(0, reader.pager.getCurrentItem());
        // The second pull down is at item 0, so the pager stays put and only the first-chapter
        // toast appears.
        ReaderTestSupport.pull(ReaderTestSupport.pageView(reader), false);
        assertEquals(0, reader.pager.getCurrentItem());
        assertEquals(reader.getString(R.string.msg_work_first_chapter), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comicChapterShowsItsPagesAndPullingUpAtTheEndOpensTheNext() {
        ReaderActivity reader = ReaderTestSupport.openReader(1001, 0);
        assertTrue(reader instanceof ComicReaderActivity);
        ListView list = ReaderTestSupport.pageList(reader);
        // The adapter count includes header and footer views. With one header and one footer,
        // three pages make 5.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first page's row comes right after the header views.
        ComicReaderItem first = (ComicReaderItem) list.getChildAt(list.getHeaderViewsCount());
        // The page picture (300x450 in the low-resolution URL) replaces the loading picture.
        ImageView image = (ImageView) first.findViewById(R.id.item_reader_comic_image);
        AppTestSupport.waitFor(() -> ReaderTestSupport.pictureWidth(image) == 300);
        assertTrue(ManagerHub.getReadDataManager().isRead(100101));

        // Scrolled to the bottom of the last page, a pull up opens chapter 2.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.scrollListBy(5000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ReaderTestSupport.pull(ReaderTestSupport.pageView(reader), true);
        assertEquals(1, reader.pager.getCurrentItem());
        assertEquals(100102, reader.currentChapter.ChapterId);
        AppTestSupport.waitFor(() -> ManagerHub.getReadDataManager().isRead(100102));
    }

    /**
     * Dispatches one single-pointer event at x, at the list's vertical middle. downTime and
     * eventTime are both set to time.
     */
    private static void touch(ListView list, long time, int action, float x) {
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, list.getHeight() / 2f, 0));
    }

    @Test
    public void comicPageZoomsOnADoubleTapPansUpToItsEdgeAndATapStillOpensTheOverlay() {
        ReaderActivity reader = ReaderTestSupport.openReader(1001, 0);
        ListView list = ReaderTestSupport.pageList(reader);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // A double tap near the left edge zooms in around that point.
        long time = SystemClock.uptimeMillis();
        touch(list, time, MotionEvent.ACTION_DOWN, 40);
        touch(list, time + 50, MotionEvent.ACTION_UP, 40);
        touch(list, time + 150, MotionEvent.ACTION_DOWN, 40);
        touch(list, time + 200, MotionEvent.ACTION_UP, 40);
        // Each poll moves the clock 20 ms so the zoom animation advances. The wait ends once the
        // scale passes 1.74.
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return ((ScrollDisabledListView) list).getScale() > 1.74f;
        });
        // Zooming around a point near the left edge leaves the content scrolled right, so scrollX
        // is above 0.
        assertTrue(list.getScrollX() > 0);

        // Dragged right by more than the room on its left, the page stops at its left edge.
        touch(list, time + 1000, MotionEvent.ACTION_DOWN, 40);
        // This is a 100 px move to the right, from x = 40 to x = 140.
        touch(list, time + 5000, MotionEvent.ACTION_MOVE, 140);
        touch(list, time + 6000, MotionEvent.ACTION_UP, 140);
        assertEquals(0, list.getScrollX());
        // The next single tap is not taken for part of the double tap: it opens the overlay.
        ReaderTestSupport.openOverlay(reader);
    }

    @Test
    public void illustrationShowsItsImagesWithTheirDescriptions() {
        ReaderActivity reader = ReaderTestSupport.openReader(1002, 0);
        assertTrue(reader instanceof ComicReaderActivity);
        ListView list = ReaderTestSupport.pageList(reader);
        // The wait holds until at least two rows exist and the first one after the headers is an
        // illustration item.
        AppTestSupport.waitFor(() -> list.getChildCount() >= 2 && list.getChildAt(list.getHeaderViewsCount()) instanceof IllustrationReaderItem);
        IllustrationReaderItem first = (IllustrationReaderItem) list.getChildAt(list.getHeaderViewsCount());
        IllustrationReaderItem second = (IllustrationReaderItem) list.getChildAt(list.getHeaderViewsCount() + 1);
        assertEquals("春天的櫻花小徑", ((TextView) first.findViewById(R.id.item_reader_illustration_description)).getText().toString());
        assertEquals("夏日海邊", ((TextView) second.findViewById(R.id.item_reader_illustration_description)).getText().toString());
        ImageView image = (ImageView) first.findViewById(R.id.item_reader_comic_image);
        // The illustration's picture must load at a width of 450.
        AppTestSupport.waitFor(() -> ReaderTestSupport.pictureWidth(image) == 450);

        // Both images fit, so a pull up moves on; from the last chapter it only says so.
        ReaderTestSupport.pull(ReaderTestSupport.pageView(reader), true);
        // The pull moves to chapter 100202, which is cover 1002's last chapter.
        assertEquals(100202, reader.currentChapter.ChapterId);
        AppTestSupport.waitFor(() -> ReaderTestSupport.pageList(reader).getChildCount() >= 2);
        // This second pull starts from the last chapter, so the chapter stays the same and only
        // the last-chapter toast appears.
        ReaderTestSupport.pull(ReaderTestSupport.pageView(reader), true);
        assertEquals(100202, reader.currentChapter.ChapterId);
        assertEquals(reader.getString(R.string.msg_work_last_chapter), ShadowToast.getTextOfLatestToast());
    }
}
