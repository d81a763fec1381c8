/*
 * Drives the message board and personal space screens in Robolectric and checks what they do both
 * on screen and on the server. Screens are opened through MyApplication, fetched with followStart
 * and polled with waitFor until loaded. Request counts from requests(path) are compared before and
 * after a tap to prove what was or was not sent. Server state is read or edited with change(), and
 * every edit is undone in finally so the seed stays as other tests expect. errorCode skips the
 * screens and calls ServerManager directly, waiting on its callback.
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
import static com.prirator.alwaysshow.message.BoardTestSupport.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.Enum.MessageType;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.MultipleErrorCodeResponse;
import com.prirator.alwaysshow.stubserver.FollowRecord;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * The rules and error paths the message, space and follow jobs rest on: login first, a like kept
 * by the server and not sent twice, a refused follow, and the server's error codes.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest extends BoardTestSupport {
    /**
     * Opens a board as the app does, with a MessageType ordinal, a target id and zeros for the
     * last two arguments, and returns the activity the host started.
     */
    private static Activity openBoard(int type, long target) {
        Activity host = host();
        MyApplication.openMessage(host, type, target, 0, 0);
        return followStart(host);
    }

    /**
     * Reads the most recently created dialog, so it must follow the tap that should raise the
     * prompt. It dismisses the dialog so that, if a later tap raises none, this old dialog fails
     * the isShowing check instead of passing it.
     */
    private static void assertLoginPrompt(Activity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.warning_overdue_login),
                shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }

    @Test
    public void loggedOutUsersAreAskedToLogInAndNothingIsSent() {
        Activity board = openBoard(MessageType.Works.ordinal(), 1001);
        ListView list = (ListView) board.findViewById(R.id.message_container);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.label_like).getVisibility());
        // The counts are taken before the taps, so equal counts afterwards prove that neither the
        // message nor the follow reached the server.
        int adds = requests("/Message/AddWorksMessage");
        send(board.findViewById(R.id.send_menu), "未登入的留言");
        assertLoginPrompt(board);

        Activity host = host();
        MyApplication.openPersonalSpace(host, 3);
        Activity space = followStart(host);
        waitFor(() -> ((TextView) space.findViewById(R.id.name)).getText().length() > 0);
        int follows = requests("/User/FollowAuthor");
        space.findViewById(R.id.follow).performClick();
        assertLoginPrompt(space);
        // Gives any request a tap may still have started time to arrive before the counts are
        // compared; without it, equal counts could pass too early.
        pause(600);
        assertEquals(adds, requests("/Message/AddWorksMessage"));
        assertEquals(follows, requests("/User/FollowAuthor"));
    }

    @Test
    public void aLikeIsKeptByTheServerAndNotSentTwice() {
        // The account logged in here is user 4, as the finally block shows by removing 4 from
        // message 1's LikedBy to undo the like.
        logIn("newbie", "newbie123");
        try {
            Activity board = openBoard(MessageType.Works.ordinal(), 1001);
            ListView list = (ListView) board.findViewById(R.id.message_container);
            waitFor(() -> list.getAdapter().getCount() == 2);
            TextView like = (TextView) row(list, 1).findViewById(R.id.label_like);
            like.performClick();
            waitFor(() -> "1".equals(like.getText().toString()));

            // A second board loads the messages anew, so the "1" and the checked icon below must
            // come from what the server kept, not from the first board's views.
            Activity again = openBoard(MessageType.Works.ordinal(), 1001);
            ListView againList = (ListView) again.findViewById(R.id.message_container);
            waitFor(() -> againList.getAdapter().getCount() == 2);
            TextView liked = (TextView) row(againList, 1).findViewById(R.id.label_like);
            assertEquals("1", liked.getText().toString());
            assertEquals(R.drawable.message_like_checked,
                    shadowOf(liked.getCompoundDrawables()[0]).getCreatedFromResId());
            // A tap on an already liked message must send no appraisal and leave the count at 1.
            // The pause lets a stray request arrive before the count is read.
            int appraisals = requests("/Message/AppraiseWorksMessage");
            liked.performClick();
            pause(600);
            assertEquals(appraisals, requests("/Message/AppraiseWorksMessage"));
            assertEquals("1", liked.getText().toString());
        } finally {
            change(state -> state.message(1).LikedBy.remove(4L));
        }
    }

    @Test
    public void aFollowTheServerRefusesLeavesTheSpaceUnchanged() {
        logIn("newbie", "newbie123");
        Activity host = host();
        MyApplication.openPersonalSpace(host, 3);
        Activity space = followStart(host);
        TextView followers = (TextView) space.findViewById(R.id.follow_num);
        String total = space.getString(R.string.personal_follow_total);
        // Waiting for two followers also proves the space has loaded before server state is
        // changed.
        waitFor(() -> followers.getText().toString().equals("2" + total));
        // The 4-to-3 follow is put straight into server state after the space loaded, so the
        // button still offers to follow while the server already holds the follow and refuses the
        // tap.
        FollowRecord meanwhile = new FollowRecord();
        meanwhile.UserId = 4;
        meanwhile.FollowUserId = 3;
        change(state -> state.Follows.add(meanwhile));
        try {
            space.findViewById(R.id.follow).performClick();
            // The toast shows the lines of the server's Message, each ended by a newline.
            waitFor(() -> "The author is followed already.\n".equals(ShadowToast.getTextOfLatestToast()));
            // Waits a little longer so that a late refresh of the follower count would show before
            // the count is checked to still read 2.
            pause(300);
            assertEquals("2" + total, followers.getText().toString());
        } finally {
            change(state -> state.Follows.remove(meanwhile));
        }
    }

    /** Runs the call and returns the ErrorCode of the error it gets back. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static int errorCode(Consumer<ResultCallback> call) {
        // Holds the error data on onError and the string "success" on onSuccess, so waitFor ends
        // in both cases, and a call that wrongly succeeds fails below with the message "success".
        AtomicReference<Object> error = new AtomicReference<>();
        call.accept(new ResultCallback() {
            @Override
            public void onError(int status, Object data) {
                error.set(data);
            }

            @Override
            public void onSuccess(Object result) {
                error.set("success");
            }
        });
        waitFor(() -> error.get() != null);
        assertTrue(String.valueOf(error.get()), error.get() instanceof MultipleErrorCodeResponse);
        return ((MultipleErrorCodeResponse) error.get()).ErrorCode;
    }

    @Test
    public void serverAnswersTheErrorCodesOfMessagesAndFollows() {
        host();
        logIn("painter.chen", "painter123");
        // Seed: painter.chen liked message 9, follows author.lin and not newbie.
        assertEquals(15004, errorCode(cb -> ManagerHub.getServerManager().appraisePersonalMessage(9, 1, cb)));
        assertEquals(15002, errorCode(cb -> ManagerHub.getServerManager().sendPersonalMessage(999, "哈囉", cb)));
        assertEquals(14004, errorCode(cb -> ManagerHub.getServerManager().sendWorksReply(9, "回覆", cb)));
        assertEquals(14000, errorCode(cb -> ManagerHub.getServerManager().sendWorksMessage(1001, " ", cb)));
        assertEquals(14008, errorCode(cb -> ManagerHub.getServerManager().sendChapterMessage(1001, 100301, "留言", cb)));
        assertEquals(12004, errorCode(cb -> ManagerHub.getServerManager().toggleFollow(2, true, cb)));
        // This asks to stop following user 4, whom the seeded account does not follow, and gets
        // 12010.
        assertEquals(12010, errorCode(cb -> ManagerHub.getServerManager().toggleFollow(4, false, cb)));
        assertEquals(12005, errorCode(cb -> ManagerHub.getServerManager().toggleFollow(3, true, cb)));
    }
}
