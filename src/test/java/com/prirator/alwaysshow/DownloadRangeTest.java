/*
 * Starts a download of chosen chapters from the book page and checks the files and the record it
 * leaves. The book screen for COVER is opened and left to load, then its download button opens the
 * download screen, where the end chapter is set through a NumberPicker popup. Sending starts the
 * download service, which runDownloadService runs; the test then waits for both chapters to be
 * complete and checks the in-memory record, the chapter files under storage, and the record
 * written beside them once the task queue is empty.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.DownloadTestSupport.chapterFiles;
import static com.prirator.alwaysshow.DownloadTestSupport.complete;
import static com.prirator.alwaysshow.DownloadTestSupport.record;
import static com.prirator.alwaysshow.DownloadTestSupport.runDownloadService;
import static com.prirator.alwaysshow.DownloadTestSupport.savedRecord;
import static com.prirator.alwaysshow.DownloadTestSupport.storage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * J55 and J70: a range of chapters is chosen on the book page's download screen, and the download
 * service fetches their content lists and files from the server into the download folder.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRangeTest extends DownloadTestSupport {
    @Test
    public void chosenChaptersAreDownloadedFromTheBookPage() throws Exception {
        DownloadTestSupport.network(true);
        Intent open = new Intent(DownloadTestSupport.app(), BookInfoActivity.class);
        open.putExtra(WorkCoverModel.class.getSimpleName(), COVER);
        BookInfoActivity book = Robolectric.buildActivity(BookInfoActivity.class, open).setup().get();
        // The cover arrives by request, so the test waits for it before reading the button label.
        waitFor(() -> book.workCover != null);

        TextView button = (TextView) book.findViewById(R.id.replyButton);
        assertEquals("下載章節", button.getText().toString());
        button.performClick();
        BookInfoDownloadActivity download = (BookInfoDownloadActivity) followStart(book);
        TextView start = (TextView) download.findViewById(R.id.start_label);
        TextView end = (TextView) download.findViewById(R.id.end_label);
        // The start label begins at the first chapter.
        assertEquals("第一話 出發", start.getText().toString());

        // the end picker lists the chapters from the start on; the second one is picked
        end.performClick();
        PopupWindow picker = latestPopup();
        ((NumberPicker) picker.getContentView().findViewById(R.id.options1)).setValue(1);
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("第二話 沙漠之城", end.getText().toString());
        assertTrue(((TextView) download.findViewById(R.id.count_text)).getText().toString().contains("2"));

        download.findViewById(R.id.download_button).performClick();
        assertEquals(download.getString(R.string.downloading), ShadowToast.getTextOfLatestToast());
        // One service run is expected for the request the button made.
        assertEquals(1, runDownloadService());
        waitFor(() -> complete(COVER, 100101, 100102));

        WorksDownloadRecord record = record(COVER);
        // Copying the keys into a TreeSet sorts them, so the check does not depend on the map's
        // order.
        assertEquals(Arrays.asList(100101L, 100102L), new ArrayList<Long>(new TreeSet<Long>(record.contents.keySet())));
        assertEquals(Arrays.asList("p1_600x900.png", "p2_600x900.png", "p3_600x900.png"), chapterFiles(COVER, 100101));
        assertEquals(3, chapterFiles(COVER, 100102).size());
        // The third chapter, outside the range, is never added.
        assertFalse(record.chapters.containsKey(100103L));
        // the finished task leaves the queue once its record is written beside the files; the
        // written record's pages point at them
        waitFor(() -> ManagerHub.getDownloadTaskManager().getTasks().isEmpty());
        WorksDownloadRecord saved = savedRecord(COVER);
        assertTrue(saved.isChapterComplete(100101) && saved.isChapterComplete(100102));
        for (WorksContentViewModel page : saved.downloadedContents.get(100102L)) {
            // Each saved page points into storage under the cover id and chapter id, and the file
            // must exist there.
            assertTrue(page.ContentUrl.startsWith(storage().getPath() + "/" + COVER + "/100102/"));
            assertTrue(new File(page.ContentUrl).isFile());
        }
        assertTrue(new File(record.cover.PictureUrl).isFile());
    }

    /**
     * Popups are recorded on the application shadow, so the latest one is the picker just opened.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(DownloadTestSupport.app()).getLatestPopupWindow();
    }
}
