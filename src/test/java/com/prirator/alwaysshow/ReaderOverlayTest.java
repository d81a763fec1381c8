/*
 * Drives the reader overlay through ReaderTestSupport, which opens a reader for a cover id and
 * chapter index and then opens the overlay. Each test clicks one overlay control and checks the
 * rendered HTML, the intent started, or what ManagerHub's database and session hold afterwards.
 * The button ids do not name the actions checked here, so each step says which action its id
 * drives. The pollen test changes the shared StubState and restores it in a finally block, so
 * later tests see the starting counts.
 */
package com.prirator.alwaysshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.alwaysshow.entity.Bookmark;
import com.prirator.alwaysshow.entity.Enum.MessageType;
import com.prirator.alwaysshow.entity.Enum.ReportSendType;
import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.stubserver.StubState;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * J33-J38: the reader's overlay (PlayerControlPopup), opened by a tap on the page: settings,
 * chapter list, pollen, comments, report and leaving the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderOverlayTest extends ReaderTestSupport {
    @Test
    public void settingsChangeThePageAndAreKept() throws Exception {
        // The reader opens at cover 1003, chapter index 0. The wait on the chapter's text makes
        // sure the page has loaded before the overlay opens.
        ReaderActivity novel = ReaderTestSupport.openReader(1003, 0);
        AppTestSupport.waitFor(() -> ReaderTestSupport.html(novel).contains("傘下"));
        View overlay = ReaderTestSupport.openOverlay(novel);

        // Font size: one step up from the first size.
        overlay.findViewById(R.id.btn_up_chapter).performClick();
        AppTestSupport.waitFor(() -> ReaderTestSupport.html(novel).contains("font-size:18px"));
        assertEquals(1, ManagerHub.getDbManager().getSystemConfig().currentFontSize);

        // Night mode: dark page, light text, kept.
        overlay.findViewById(R.id.btn_next_chapter).performClick();
        AppTestSupport.waitFor(() -> ReaderTestSupport.html(novel).contains("color:#BBBBBB"));
        assertEquals(novel.getResources().getColor(R.color.novel_night_background),
                shadowOf(ReaderTestSupport.webView(novel)).getBackgroundColor());
        assertTrue(ManagerHub.getDbManager().getSystemConfig().isNovelNightMode);

        // Orientation: portrait (the manifest's, which Robolectric does not apply itself) turns
        // to landscape, kept.
        novel.setRequestedOrientation(novel.getPackageManager().getActivityInfo(novel.getComponentName(), 0).screenOrientation);
        // btn_prev_page switches the orientation. Both the activity and the stored system config
        // must then hold landscape.
        overlay.findViewById(R.id.btn_prev_page).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, novel.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ManagerHub.getDbManager().getSystemConfig().readerOrientation);

        // Auto-scroll speed, in the comic reader: one step up, shown in the tip and kept.
        ReaderActivity comic = ReaderTestSupport.openReader(1001, 0);
        View comicOverlay = ReaderTestSupport.openOverlay(comic);
        // btn_up_page moves the scroll speed index from 0 to 1, and the tip shows
        // SCROLL_VELOCITIES[1].
        comicOverlay.findViewById(R.id.btn_up_page).performClick();
        assertEquals(String.valueOf(SystemConfigEntity.SCROLL_VELOCITIES[1]),
                ((TextView) comicOverlay.findViewById(R.id.tip_text_view)).getText().toString());
        assertEquals(1, ManagerHub.getDbManager().getSystemConfig().currentScrollVelocityIndex);
    }

    @Test
    public void chapterListJumpsToTheChosenChapter() {
        ReaderActivity reader = ReaderTestSupport.openReader(1003, 0);
        AppTestSupport.waitFor(() -> ReaderTestSupport.html(reader).contains("傘下"));
        View overlay = ReaderTestSupport.openOverlay(reader);

        // btn_next_page opens the chapter selector.
        overlay.findViewById(R.id.btn_next_page).performClick();
        View selector = overlay.findViewById(R.id.layout_page_selector);
        assertEquals(View.VISIBLE, selector.getVisibility());
        ListView list = (ListView) overlay.findViewById(R.id.list_chapter);
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 must move the pager to item 2 and load chapter 100303.
        shadowOf(list).performItemClick(2);

        assertEquals(View.INVISIBLE, selector.getVisibility());
        assertEquals(2, reader.pager.getCurrentItem());
        AppTestSupport.waitFor(() -> ReaderTestSupport.html(reader).contains("第三章"));
        assertEquals(100303, reader.currentChapter.ChapterId);
    }

    @Test
    public void givingPollenRaisesTheCountsAndRereadsTheBalance() {
        // StubState is shared with the server, so every read or write below holds its lock.
        StubState state = AppTestSupport.server().getState();
        ReaderTestSupport.login("bookworm", "reader123");
        // The balance is read after login, so the expectation is relative to it. A balance of 12
        // must drop to 11.
        int balance = ManagerHub.getUserSession().getUserInfo().NowPollen;
        try {
            ReaderActivity reader = ReaderTestSupport.openReader(1003, 0);
            AppTestSupport.waitFor(() -> ReaderTestSupport.html(reader).contains("傘下"));
            View overlay = ReaderTestSupport.openOverlay(reader);
            // tv_chapter shows the chapter's pollen count, which is 6 before the gift.
            TextView pollen = (TextView) overlay.findViewById(R.id.tv_chapter);
            assertEquals("6", pollen.getText().toString());

            pollen.performClick();
            // The gift goes through the server, so the test waits for the count to go from 6 to 7
            // rather than checking at once.
            AppTestSupport.waitFor(() -> "7".equals(pollen.getText().toString()));
            assertEquals(reader.getString(R.string.msg_send_astrolabe_success), ShadowToast.getTextOfLatestToast());
            // The session balance is reread from the server, so the test waits for it too.
            AppTestSupport.waitFor(() -> ManagerHub.getUserSession().getUserInfo().NowPollen == balance - 1);
            synchronized (state) {
                assertEquals(balance - 1, state.user(1).NowPollen);
                assertEquals(7, state.chapter(100301).ReceivePollenCount);
            }
        } finally {
            // Restores the user's balance and the chapter's count of 6 even when an assert failed,
            // so other tests reading the state see the starting values.
            synchronized (state) {
                state.user(1).NowPollen = balance;
                state.chapter(100301).ReceivePollenCount = 6;
            }
        }
    }

    @Test
    public void messagesOpenTheChapterBoard() {
        // Chapter index 1 of cover 1003 is chapter 100302.
        ReaderActivity reader = ReaderTestSupport.openReader(1003, 1);
        AppTestSupport.waitFor(() -> ReaderTestSupport.html(reader).contains("重逢"));
        View overlay = ReaderTestSupport.openOverlay(reader);

        // tv_page opens the chapter's message board.
        overlay.findViewById(R.id.tv_page).performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        // The board is sent as a serialized MessageScrollState. Its message type is stored as the
        // enum ordinal, and it carries the cover id and the chapter id.
        MessageScrollState board = (MessageScrollState) intent.getSerializableExtra(MessageActivity.TAG);
        assertEquals(MessageType.Chapter.ordinal(), board.messageType);
        assertEquals(1003, board.targetId);
        assertEquals(100302, board.chapterId);
    }

    @Test
    public void reportOpensForTheChapter() {
        ReaderTestSupport.login("bookworm", "reader123");
        ReaderActivity reader = ReaderTestSupport.openReader(1001, 1);
        View overlay = ReaderTestSupport.openOverlay(reader);

        // btn_prev_chapter opens the report screen.
        overlay.findViewById(R.id.btn_prev_chapter).performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        ReportRequest report = (ReportRequest) intent.getSerializableExtra(ReportActivity.TAG);
        assertEquals(ReportSendType.Chapter, report.sendType);
        // The report targets the chapter id 100102, cover 1001's chapter at index 1, not the
        // cover.
        assertEquals(100102, report.targetId);
    }

    @Test
    public void leavingSavesTheReadingPosition() throws Exception {
        ReaderActivity reader = ReaderTestSupport.openReader(1003, 1);
        AppTestSupport.waitFor(() -> ReaderTestSupport.html(reader).contains("重逢"));
        View overlay = ReaderTestSupport.openOverlay(reader);

        // btn_back must finish the reader and save a bookmark.
        overlay.findViewById(R.id.btn_back).performClick();
        assertTrue(reader.isFinishing());
        Bookmark saved = null;
        List<Bookmark> bookmarks = ManagerHub.getDbManager().getBookmarks();
        // The last bookmark for cover 1003 wins. If there is none, saved stays null and the next
        // line throws, which fails the test.
        for (Bookmark bookmark : bookmarks) {
            if (bookmark.CoverId == 1003) {
                saved = bookmark;
            }
        }
        assertEquals(100302, saved.ChapterId);
        // Pos is expected to be 1, the same as the chapter index the reader was opened at.
        assertEquals(1, saved.Pos);
    }
}
