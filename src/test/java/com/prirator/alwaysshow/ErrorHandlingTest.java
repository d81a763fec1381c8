/*
 * Checks how server and network failures reach the user on the home and welcome screens. An
 * expired token on home leads to a dialog whose button opens the login screen; at the welcome
 * screen the same token leaves the app logged out with no dialog. A maintenance block shows the
 * home empty view until a refresh after the block succeeds. No connectivity shows the network
 * dialog, and other errors toast the server's message. The @After hook settles pending work, lifts
 * maintenance and resets the token, so each test starts against an open server.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.settle;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static com.prirator.alwaysshow.AppTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prirator.alwaysshow.stubserver.StubServer;
import com.prirator.alwaysshow.support.ManagerHub;

import it.sephiroth.android.library.widget.HListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** How server and network errors reach the user (J10, J73). */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlingTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @After
    public void restore() {
        settle();
        server.getState().setMaintenance(null);
        ManagerHub.getServerManager().setToken("");
    }

    @Test
    public void expiredLoginOnHomeAsksToLogInAgain() {
        ManagerHub.getServerManager().setToken("expired-token");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = waitForDialog();
        assertEquals(main.getString(R.string.warning_overdue_login), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the work posted by the click runs and the LoginActivity
        // start gets recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredLoginAtWelcomeLogsOutWithoutPrompt() {
        ManagerHub.getServerManager().baseUrl = null;
        ManagerHub.getServerManager().setToken("expired-token");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        followStart(welcome);
        // Neither an alert dialog nor a logged-in state remains after the welcome flow.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(ManagerHub.getServerManager().isLoggedIn());
    }

    @Test
    public void blockedServerShowsTheEmptyViewOnHomeUntilARefreshAfterTheBlock() {
        // While a maintenance message is set, the server refuses requests.
        server.getState().setMaintenance("維護中");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = (ViewGroup) main.findViewById(R.id.content_container);
        // The first child is captured so the wait can tell a newly added empty view apart from the
        // loaded content.
        View loaded = content.getChildAt(0);
        // The empty view is added over the loaded content once a request is refused.
        waitFor(() -> content.getChildCount() > 1
                && content.getChildAt(content.getChildCount() - 1) != loaded
                && content.getChildAt(content.getChildCount() - 1).getVisibility() == View.VISIBLE);
        // The refusal is shown only by the empty view, not by a toast.
        assertNull(ShadowToast.getLatestToast());
        server.getState().setMaintenance(null);
        ((BGARefreshLayout) main.findViewById(R.id.refresh_layout)).beginRefreshing();
        waitFor(() -> main.emptyView.getVisibility() == View.GONE
                && ((ViewGroup) ((HListView) main.findViewById(R.id.manga_list2)).getChildAt(0)).getChildCount() > 0);
    }

    @Test
    public void noNetworkShowsTheNetworkDialog() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo makes the device report no connection before the home screen
        // loads.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = waitForDialog();
        assertEquals(main.getString(R.string.p_need_network), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void otherErrorsShowTheServerMessage() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The server rejects this request with a validation error. The assertions show the toast
        // joins the general message and the detail with a newline.
        ManagerHub.getServerManager().getWorksRankList(0, 99, 1, 0, null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("DateType is invalid."));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The request is invalid.\n"));
    }
}
