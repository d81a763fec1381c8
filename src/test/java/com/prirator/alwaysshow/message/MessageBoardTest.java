/*
 * Robolectric tests of the work, chapter and personal-space message boards and their reply
 * screens, run against the shared StubServer. Boards are opened the way the app opens them:
 * MyApplication.openMessage is called from a bare host activity, and followStart yields the
 * started screen. Rows are read back as MessageViewModel or ReplyMessageViewModel texts. Paging is
 * checked by counting logged request paths before and after each beginLoadingMore or
 * beginRefreshing, with pause between pulls so the previous one has ended. Tests that post or like
 * undo their changes to the server state in a finally block, so later tests see the seed's boards.
 */
package com.prirator.alwaysshow.message;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.logIn;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.message.BoardTestSupport.change;
import static com.prirator.alwaysshow.message.BoardTestSupport.host;
import static com.prirator.alwaysshow.message.BoardTestSupport.pause;
import static com.prirator.alwaysshow.message.BoardTestSupport.requests;
import static com.prirator.alwaysshow.message.BoardTestSupport.row;
import static com.prirator.alwaysshow.message.BoardTestSupport.rows;
import static com.prirator.alwaysshow.message.BoardTestSupport.send;
import static com.prirator.alwaysshow.message.BoardTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.alwaysshow.AppTestSupport;
import com.prirator.alwaysshow.MessageReplyActivity;
import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.PersonalSpaceActivity;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.Enum.MessageType;
import com.prirator.alwaysshow.entity.MessageViewModel;
import com.prirator.alwaysshow.entity.ReplyMessageViewModel;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J42-J46: the message boards of a work, a chapter and a user's space, posting, replies and likes,
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardTest extends BoardTestSupport {
    /**
     * Rows that are not MessageViewModel are cast to ReplyMessageViewModel, so one helper serves
     * both the board lists and the reply lists.
     */
    private static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (Object row : rows(list)) {
            texts.add(row instanceof MessageViewModel ? ((MessageViewModel) row).Message
                    : ((ReplyMessageViewModel) row).Message);
        }
        return texts;
    }

    /**
     * The type is a MessageType ordinal. The screen comes back through followStart from the host
     * that openMessage started it from, and the last argument is always 0 here.
     */
    private static Activity openBoard(int type, long target, long chapter) {
        Activity host = host();
        MyApplication.openMessage(host, type, target, chapter, 0);
        return followStart(host);
    }

    /** Removes what a test posted, so later tests see the seed's boards. */
    private static void removePosted(long userId, String text) {
        change(state -> {
            // Matching both the user and the exact text removes only what the test posted; seeded
            // messages and replies with other texts stay.
            state.Messages.removeIf(m -> m.UserId == userId && text.equals(m.Message));
            state.Replies.removeIf(r -> r.UserId == userId && text.equals(r.Message));
        });
    }

    @Test
    public void j42ReadsTheBoardsOfAWorkAChapterAndASpace() {
        // A work's board: newest first; a row opens its replies, an avatar the writer's space.
        Activity works = openBoard(MessageType.Works.ordinal(), 1001, 0);
        ListView list = (ListView) works.findViewById(R.id.message_container);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("主角好帥", "畫風好美，期待下一話！"), texts(list));
        // The avatar on row 1 opens the space of user 1, as the TAG extra shows.
        row(list, 1).findViewById(R.id.image_avatar).performClick();
        Intent space = shadowOf(works).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(1L, space.getLongExtra(PersonalSpaceActivity.TAG, 0));
        // Clicking row 0 itself, not its avatar, opens the reply screen, whose header repeats that
        // message.
        list.performItemClick(row(list, 0), 0, 0);
        Activity replies = followStart(works);
        assertTrue(replies instanceof MessageReplyActivity);
        TextView header = (TextView) replies.findViewById(R.id.label_content);
        assertEquals("主角好帥", header.getText().toString());

        // A chapter's board.
        Activity chapter = openBoard(MessageType.Chapter.ordinal(), 1001, 100103);
        ListView chapterList = (ListView) chapter.findViewById(R.id.message_container);
        waitFor(() -> chapterList.getAdapter().getCount() == 1);
        assertEquals(List.of("這一話的結尾太感人了。"), texts(chapterList));

        // A space's board, from the space's message title, two to a page: pull-up pages by the
        // last id until the server has no more; pull-down starts again.
        change(state -> state.MessagePageSize = 2);
        Activity host = host();
        MyApplication.openPersonalSpace(host, 2);
        Activity personal = followStart(host);
        // The name being filled shows the space has loaded before its message title is clicked.
        waitFor(() -> ((TextView) personal.findViewById(R.id.name)).getText().length() > 0);
        personal.findViewById(R.id.title_message).performClick();
        Activity board = followStart(personal);
        ListView boardList = (ListView) board.findViewById(R.id.message_container);
        BGARefreshLayout refresh = (BGARefreshLayout) board.findViewById(R.id.refresh_layout);
        waitFor(() -> boardList.getAdapter().getCount() == 2);
        assertEquals(List.of("一起加油，期待合作！", "請問下一部作品什麼時候開始連載？"), texts(boardList));
        refresh.beginLoadingMore();
        waitFor(() -> boardList.getAdapter().getCount() == 3);
        assertEquals("老師加油！", texts(boardList).get(2));
        // The count is taken after the first pull-up, so only the requests that follow are
        // compared.
        int pages = requests("/PersonalMessage/GetMessage");
        pause(400);
        refresh.beginLoadingMore();
        // The second pull-up still sends a request, but the reply adds nothing, so the list stays
        // at 3 rows.
        waitFor(() -> requests("/PersonalMessage/GetMessage") == pages + 1);
        pause(400);
        assertEquals(3, boardList.getAdapter().getCount());
        // The third pull-up shows the no_new_message toast without asking the server again, as the
        // unchanged count below shows.
        refresh.beginLoadingMore();
        waitForToast(board, R.string.no_new_message);
        assertEquals(pages + 1, requests("/PersonalMessage/GetMessage"));
        // Pull-down asks again from the start and replaces the list with the first page of 2 rows.
        refresh.beginRefreshing();
        waitFor(() -> requests("/PersonalMessage/GetMessage") == pages + 2 && boardList.getAdapter().getCount() == 2);
        assertEquals("一起加油，期待合作！", texts(boardList).get(0));
    }

    @Test
    public void j43PostsAMessageThatShowsAfterTheReload() {
        logIn("bookworm", "reader123");
        String text = "J43 好看，推薦給朋友！";
        try {
            Activity works = openBoard(MessageType.Works.ordinal(), 1003, 0);
            ListView list = (ListView) works.findViewById(R.id.message_container);
            waitFor(() -> list.getAdapter().getCount() == 1);
            // Counted before any send, so a blank send that reached the server would raise this
            // number.
            int adds = requests("/Message/AddWorksMessage");

            // Blank text is not sent.
            send(works.findViewById(R.id.send_menu), "   ");
            waitForToast(works, R.string.inputCannotBeEmpty);
            // Waits long enough that a request from the blank send would have been logged by now.
            pause(600);
            assertEquals(adds, requests("/Message/AddWorksMessage"));

            send(works.findViewById(R.id.send_menu), text);
            waitForToast(works, R.string.message_send_success);
            // After the post the board reloads, and the new message comes first with the seed's
            // one message after it.
            waitFor(() -> list.getAdapter().getCount() == 2);
            assertEquals(List.of(text, "文筆細膩，推薦！"), texts(list));
            // The row carries the nickname of the account that is logged in.
            assertEquals("小書蟲", ((MessageViewModel) rows(list).get(0)).Nickname);
        } finally {
            // User id 1 is the account logged in above; the same id appears in LikedBy in j46.
            removePosted(1, text);
        }
    }

    @Test
    public void j44ShowsRepliesPagedWhileTheServerSaysThereAreMore() {
        // With a reply page size of 1, each pull-up brings one more reply.
        change(state -> state.ReplyPageSize = 1);
        Activity board = openBoard(MessageType.Personal.ordinal(), 2, 0);
        ListView list = (ListView) board.findViewById(R.id.message_container);
        // Space 2's board has three messages, which fit into the default page of 10.
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(row(list, 1), 1, 1);
        Activity replies = followStart(board);
        ListView replyList = (ListView) replies.findViewById(R.id.list_view);
        BGARefreshLayout refresh = (BGARefreshLayout) replies.findViewById(R.id.refresh_layout);
        assertEquals("請問下一部作品什麼時候開始連載？",
                ((TextView) replies.findViewById(R.id.label_content)).getText().toString());
        // The reply count shown comes from the message, here 2, and not from how many replies are
        // listed so far.
        assertEquals(replies.getString(R.string.replyCount, 2),
                ((TextView) replies.findViewById(R.id.replyCount)).getText().toString());
        waitFor(() -> texts(replyList).size() == 1);
        assertEquals(List.of("太好了，等你！"), texts(replyList));
        pause(400);
        refresh.beginLoadingMore();
        waitFor(() -> texts(replyList).size() == 2);
        assertEquals(List.of("太好了，等你！", "預計下個月開始，敬請期待！"), texts(replyList));
        // The server said there are no more: no further page is asked for.
        int pages = requests("/PersonalMessage/MessageReplyList");
        pause(400);
        refresh.beginLoadingMore();
        // Once the server has said there are no more, a pull-up shows the loading_no_internet
        // toast instead of sending a request.
        waitForToast(replies, R.string.loading_no_internet);
        pause(600);
        // The count is checked after the extra 600 ms pause, so a late request would still be
        // caught.
        assertEquals(pages, requests("/PersonalMessage/MessageReplyList"));
        assertEquals(2, texts(replyList).size());
    }

    @Test
    public void j45PostsAReplyAndTheReplyCountRises() {
        logIn("bookworm", "reader123");
        String text = "J45 我也這麼覺得！";
        try {
            Activity board = openBoard(MessageType.Works.ordinal(), 1001, 0);
            ListView list = (ListView) board.findViewById(R.id.message_container);
            waitFor(() -> list.getAdapter().getCount() == 2);
            list.performItemClick(row(list, 0), 0, 0);
            Activity replies = followStart(board);
            ListView replyList = (ListView) replies.findViewById(R.id.list_view);
            TextView count = (TextView) replies.findViewById(R.id.replyCount);
            // The message in row 0 starts with no replies.
            assertEquals(replies.getString(R.string.replyCount, 0), count.getText().toString());
            // Lets the first reply-list request finish before the count is taken.
            pause(600);
            int lists = requests("/Message/WorksMessageReplyList");

            // Typed and sent with the button that appears once there is text.
            View menu = replies.findViewById(R.id.send_menu);
            ((EditText) menu.findViewById(R.id.inputText)).setText(text);
            // The send button appears only once the input holds text, so it is checked after
            // setText.
            assertEquals(View.VISIBLE, menu.findViewById(R.id.btnSend).getVisibility());
            menu.findViewById(R.id.btnSend).performClick();
            waitForToast(replies, R.string.message_reply_success);
            waitFor(() -> texts(replyList).size() == 1);
            // one list request, so the reply is listed once
            pause(600);
            // Exactly one list request follows the post, so the new reply is added to the list
            // once.
            assertEquals(lists + 1, requests("/Message/WorksMessageReplyList"));
            assertEquals(List.of(text), texts(replyList));
            ((BGARefreshLayout) replies.findViewById(R.id.refresh_layout)).beginRefreshing();
            // Pull-down sends one more list request; the list must still hold the reply once, and
            // the count now shows 1.
            waitFor(() -> requests("/Message/WorksMessageReplyList") == lists + 2);
            pause(600);
            assertEquals(List.of(text), texts(replyList));
            assertEquals(replies.getString(R.string.replyCount, 1), count.getText().toString());
        } finally {
            removePosted(1, text);
        }
    }

    @Test
    public void j46LikesAMessageAndAReply() {
        logIn("bookworm", "reader123");
        try {
            Activity board = openBoard(MessageType.Personal.ordinal(), 2, 0);
            ListView list = (ListView) board.findViewById(R.id.message_container);
            waitFor(() -> list.getAdapter().getCount() == 3);
            TextView like = (TextView) row(list, 0).findViewById(R.id.label_like);
            // Row 0's message starts with no likes.
            assertEquals("0", like.getText().toString());
            like.performClick();
            waitFor(() -> "1".equals(like.getText().toString()));
            // Index 0 of the compound drawables is the left drawable; after the like it was
            // created from the checked resource.
            assertEquals(R.drawable.message_like_checked,
                    shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());

            list.performItemClick(row(list, 1), 1, 1);
            Activity replies = followStart(board);
            ListView replyList = (ListView) replies.findViewById(R.id.list_view);
            waitFor(() -> texts(replyList).size() == 2);
            // Position 2 is an adapter position, which also counts any header rows before the
            // replies.
            TextView replyLike = (TextView) row(replyList, 2).findViewById(R.id.label_like);
            assertEquals("1", replyLike.getText().toString());
            replyLike.performClick();
            waitFor(() -> "2".equals(replyLike.getText().toString()));
            assertEquals(R.drawable.message_like_checked,
                    shadowOf(replyLike.getCompoundDrawables()[0]).getCreatedFromResId());
            // The server recorded the like on message 10 under user id 1.
            assertTrue(AppTestSupport.server().getState().message(10).LikedBy.contains(1L));
        } finally {
            // Both likes are taken back even if an assertion failed, so the seed's counts hold for
            // later tests.
            change(state -> {
                state.message(10).LikedBy.remove(1L);
                state.reply(3).LikedBy.remove(1L);
            });
        }
    }
}
