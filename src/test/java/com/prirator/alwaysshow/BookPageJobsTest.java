/*
 * Robolectric tests that drive BookInfoActivity against the stub server through JobSteps helpers.
 * They check the header and chapter list, which reader a button or row starts, the collect and
 * uncollect round trip with its dialogs, sharing, login gating and reuse on a new intent. They
 * then call ServerManager directly for the server's error codes. Most tests first log in with
 * AppTestSupport.logIn, which clears any earlier login.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * J27 to J30: the book page of a work, reading from it, collecting it and sharing it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookPageJobsTest extends JobSteps {
    @Test
    public void bookPageShowsHeaderAndChaptersWithReadMarksAndFlipsOrder() {
        AppTestSupport.logIn("bookworm", "reader123");
        // Marked before the page opens, so the list is built with chapter 100101 already read.
        ManagerHub.getReadDataManager().markChapterRead(100101L);
        BookInfoActivity page = JobSteps.openBookPage(1001);

        assertEquals("林小羽", ((TextView) page.findViewById(R.id.nickname)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.collectCount)).getText().toString());
        // The header button reads continue for this account on this work; on a work with nothing
        // read it reads read instead, as a later test checks.
        assertEquals(page.getString(R.string.action_continue), ((Button) page.findViewById(R.id.actionButton)).getText());
        ListView list = (ListView) page.findViewById(R.id.chapter_list);
        assertEquals(Arrays.asList("#003 第三話 星光之下", "#002 第二話 沙漠之城", "#001 第一話 出發"),
                JobSteps.texts(list, R.id.title));
        // Chapter 3 has one message and no pollen; chapter 1 three pollen and no message.
        assertEquals(Arrays.asList("1", "0", "0"), JobSteps.texts(list, R.id.message_count));
        assertEquals(Arrays.asList("0", "1", "3"), JobSteps.texts(list, R.id.pollen_count));
        // Only the chapter read is drawn in the read colour.
        int read = page.getResources().getColor(R.color.chapter_title_read);
        // The marked chapter, last in the newest-first list, must have the read colour, and the
        // first, unread one must not.
        assertEquals(read, ((TextView) JobSteps.row(list, 2).findViewById(R.id.title)).getCurrentTextColor());
        assertTrue(read != ((TextView) JobSteps.row(list, 0).findViewById(R.id.title)).getCurrentTextColor());

        // Clicking goToAuthorMenu reverses the same rows to oldest first.
        page.findViewById(R.id.goToAuthorMenu).performClick();
        assertEquals(Arrays.asList("#001 第一話 出發", "#002 第二話 沙漠之城", "#003 第三話 星光之下"),
                JobSteps.texts(list, R.id.title));
    }

    @Test
    public void readingOpensLastReadChapterOrTappedRowAndClosedChapterOnlyToasts() {
        AppTestSupport.logIn("bookworm", "reader123");
        BookInfoActivity page = JobSteps.openBookPage(1001);

        // The header button continues with the chapter read last (chapter 3).
        page.findViewById(R.id.actionButton).performClick();
        // The reader receives the whole chapter list, not just the chapter opened, as the size of
        // 3 shows.
        ReadingState state = JobSteps.startedReader(page, ComicReaderActivity.class);
        assertEquals(100103L, state.chapter.ChapterId);
        assertEquals(1001L, state.cover.CoverId);
        assertEquals(3, state.chapters.size());

        // A row opens its own chapter: rows are newest first below the header, so row 3 is chapter 1.
        ListView list = (ListView) page.findViewById(R.id.chapter_list);
        shadowOf(list).performItemClick(3);
        assertEquals(100101L, JobSteps.startedReader(page, ComicReaderActivity.class).chapter.ChapterId);
        // Opening a row also updates the last-read chapter kept by the server.
        assertEquals(100101L, JobSteps.lastReadChapter(server, 1));

        // A closed chapter (the second of 劍與茶) gives its toast and opens nothing.
        BookInfoActivity closed = JobSteps.openBookPage(1006);
        ListView closedList = (ListView) closed.findViewById(R.id.chapter_list);
        // Chapter content requests are counted before the tap, so the check after it proves none
        // was sent.
        int asked = JobSteps.count(server, "/Works/GetWorksContent");
        // Position 1 is the first row under the header, which is the newest chapter of that work.
        shadowOf(closedList).performItemClick(1);
        assertEquals(closed.getString(R.string.dialog_chapter_locked), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(closed).peekNextStartedActivity());
        assertEquals(asked, JobSteps.count(server, "/Works/GetWorksContent"));
    }

    @Test
    public void collectAndUncollectChangeStarAndCount() {
        AppTestSupport.logIn("newbie", "newbie123");
        // Work 1002 starts uncollected for this account, with a count of 2.
        BookInfoActivity page = JobSteps.openBookPage(1002);
        TextView star = (TextView) page.findViewById(R.id.collectCount);
        assertEquals("2", star.getText().toString());

        star.performClick();
        // The confirmation appears without waiting, so the latest dialog is read right after the
        // click.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("確定要收藏《四季風景集》嗎？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count changes only after the server answers, so the test waits for it.
        waitFor(() -> "3".equals(star.getText().toString()));
        assertEquals(R.drawable.ic_small_star_favorited, shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId());
        // The collect is now in the server's data, not only on screen.
        assertTrue(JobSteps.collects(server, 4, 1002));

        // A second click on the same star now asks to uncollect.
        star.performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("確定要取消收藏《四季風景集》嗎？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2".equals(star.getText().toString()));
        assertEquals(R.drawable.ic_small_star_normal, shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId());
        assertTrue(!JobSteps.collects(server, 4, 1002));
    }

    @Test
    public void shareHandsTheWorkToTheShareDialog() {
        // Sharing needs no login.
        BookInfoActivity page = JobSteps.openBookPage(1004);
        page.findViewById(R.id.share_button).performClick();

        // The chooser wraps the send intent, which carries the title as its subject and the share
        // text.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("貓咪咖啡館", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the share title string and a fixed work text, and ends with the
        // work's cover link.
        assertTrue(text, text.startsWith(page.getString(R.string.title_share) + "一間由貓咪經營的咖啡館"));
        assertTrue(text, text.endsWith("http://www.novel-site.example/zh-hant/Works/Cover/1004?name=貓咪咖啡館"));
    }

    @Test
    public void collectingNeedsLoginAndIsRefusedForOwnWork() {
        // The page is built without logIn, so the star click below is expected to ask for a login.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class);
        open.putExtra(WorkCoverModel.class.getSimpleName(), 1001L);
        ActivityController<BookInfoActivity> controller = Robolectric.buildActivity(BookInfoActivity.class, open).setup();
        BookInfoActivity page = controller.get();
        // Waiting for workCover means the page has its work before the star is clicked.
        waitFor(() -> page.workCover != null);
        TextView star = (TextView) page.findViewById(R.id.collectCount);
        star.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.warning_overdue_login), shadowOf(prompt).getMessage().toString());

        // Logged in from the prompt, the reader is back on the page, which shows the star she collected.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // followStart launches the login screen the page asked for, the way the system would.
        Activity login = AppTestSupport.followStart(page);
        // The page is paused and stopped as if the login screen covered it.
        controller.pause().stop();
        ((EditText) login.findViewById(R.id.loginEmailEditText)).setText("newbie");
        ((EditText) login.findViewById(R.id.loginPasswordEditText)).setText("newbie123");
        login.findViewById(R.id.loginPrimaryButton).performClick();
        // The login screen finishes itself once the login answer arrives.
        waitFor(login::isFinishing);
        // Returning to the page is what brings the star up to date; the wait allows for the server
        // round trip.
        controller.restart().resume();
        waitFor(() -> shadowOf(star.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.ic_small_star_favorited);

        AppTestSupport.logIn("author.lin", "author123");
        BookInfoActivity own = JobSteps.openBookPage(1001);
        // Collect requests are counted before the click, to show that none is sent for one's own
        // work.
        int asked = JobSteps.count(server, "/Works/CollectWorksCover");
        own.findViewById(R.id.collectCount).performClick();
        assertEquals(own.getString(R.string.cantCollectYour), ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the earlier login prompt, so no confirmation was shown.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == prompt);
        assertEquals(asked, JobSteps.count(server, "/Works/CollectWorksCover"));
    }

    @Test
    public void withNothingReadTheButtonStartsAtTheFirstChapterAndTheHeaderRowOpensNothing() {
        // With no logIn here, nothing counts as read and the button offers to start reading.
        BookInfoActivity page = JobSteps.openBookPage(1003);
        assertEquals(page.getString(R.string.action_read), ((Button) page.findViewById(R.id.actionButton)).getText());

        // The header is row 0 of the list; tapping it is not a chapter.
        shadowOf((ListView) page.findViewById(R.id.chapter_list)).performItemClick(0);
        assertNull(shadowOf(page).peekNextStartedActivity());

        page.findViewById(R.id.actionButton).performClick();
        // With nothing read, the button opens the first chapter, 100301, in the novel reader
        // rather than the comic one.
        assertEquals(100301L, JobSteps.startedReader(page, NovelReaderActivity.class).chapter.ChapterId);
    }

    @Test
    public void bookPageBroughtBackToFrontShowsTheWorkOfTheNewIntent() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class);
        first.putExtra(WorkCoverModel.class.getSimpleName(), 1001L);
        ActivityController<BookInfoActivity> controller = Robolectric.buildActivity(BookInfoActivity.class, first).setup();
        BookInfoActivity page = controller.get();
        // The first work must be loaded before the page is covered.
        waitFor(() -> page.workCover != null);

        // Another screen covers the page, then a second work is opened with REORDER_TO_FRONT.
        controller.pause().stop();
        Intent second = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class);
        second.putExtra(WorkCoverModel.class.getSimpleName(), 1004L);
        // restart, newIntent and resume deliver the second intent to the same activity instance,
        // so the page must reload for work 1004.
        controller.restart().newIntent(second).resume();
        TextView title = (TextView) page.findViewById(R.id.bookTitle);
        // The title changes only after the new work loads, so the test waits for it.
        waitFor(() -> "貓咪咖啡館".equals(title.getText().toString()));
        assertEquals(Arrays.asList("#002 第二杯 卡布奇諾（完）", "#001 第一杯 拿鐵"),
                JobSteps.texts((ListView) page.findViewById(R.id.chapter_list), R.id.title));
    }

    @Test
    public void serverRefusesRepeatedOrMissingCollectsUnknownWorksAndClosedChapters() {
        AppTestSupport.logIn("bookworm", "reader123");
        // Collecting a work this account already collects returns 13020, as the final check
        // confirms.
        assertEquals(13020, JobSteps.errorCode(callback -> ManagerHub.getServerManager().collectWorks(1001, callback)));
        // Uncollecting work 1005, which this account does not collect, returns 13021.
        assertEquals(13021, JobSteps.errorCode(callback -> ManagerHub.getServerManager().cancelCollectWorks(1005, callback)));
        // An unknown work id returns 13007.
        assertEquals(13007, JobSteps.errorCode(callback -> ManagerHub.getServerManager().getWorksCover(9999, callback)));
        // A closed chapter of work 1006 returns 13008.
        assertEquals(13008, JobSteps.errorCode(callback -> ManagerHub.getServerManager().getWorksContent(1006, 100602, callback)));
        // A chapter of work 1001 requested under work 1006 gets the same 13008.
        assertEquals(13008, JobSteps.errorCode(callback -> ManagerHub.getServerManager().getWorksContent(1006, 100101, callback)));
        // The refused repeat collect left the existing collect of work 1001 in the server's data.
        assertTrue(JobSteps.collects(server, 1, 1001));
    }
}
