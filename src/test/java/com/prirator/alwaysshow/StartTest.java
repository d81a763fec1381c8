/*
 * Tests the launch path against the shared server. Before each test the cached API root is cleared
 * so that WelcomeActivity asks for it again. After each test pending work settles and the server's
 * two client versions are put back to 102 and 102. The update tests change those numbers to get a
 * forced or an optional dialog, read it with waitForDialog, and follow the welcome activity to
 * whatever it starts next. A last test checks the page-start events StatService records and the
 * double-back exit from home.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.settle;
import static com.prirator.alwaysshow.AppTestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.prirator.alwaysshow.stubserver.StubServer;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Launch, version check, feature guide, page tracking and leaving home (J1-J3, J74, J75). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Before
    public void forgetServerUrl() {
        // The launch asks the server for its API root again.
        ManagerHub.getServerManager().baseUrl = null;
    }

    @After
    public void restoreVersions() {
        settle();
        // Without this reset, the version numbers set by the update tests would reach the next
        // launch.
        server.getState().setClientVersions(102, 102);
    }

    private static Activity launch() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void launchFetchesServerUrlChecksVersionAndShowsGuideOnce() {
        // The request log is shared by all tests, so only the entries added by this launch are
        // compared.
        int before = server.getRequestLog().size();
        Activity welcome = launch();
        Activity guide = followStart(welcome);
        assertTrue(guide instanceof NewFunctionActivity);
        assertTrue(welcome.isFinishing());
        assertEquals(server.getApiRoot(), ManagerHub.getServerManager().baseUrl);
        List<String> asked = new ArrayList<>(server.getRequestLog().subList(before, server.getRequestLog().size()));
        assertTrue(asked.contains("/Check/GetServerURLByVersion"));
        // The server URL must be fetched before the version check. indexOf gives -1 for a missing
        // entry, so a missing version request also fails here.
        assertTrue(asked.indexOf("/Check/GetServerURLByVersion") < asked.indexOf("/Check/GetClientVersion"));

        // J3: four pages in order, the last one with the enter button that opens home.
        ViewPager pager = (ViewPager) guide.findViewById(R.id.function_pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        // Idling the main looper lets the last page settle, so the enter button's visibility
        // reflects page index 3.
        shadowOf(Looper.getMainLooper()).idle();
        View enter = guide.findViewById(R.id.enter_button);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertTrue(followStart(guide) instanceof MainActivity);

        // The same version does not show the guide again.
        assertTrue(followStart(launch()) instanceof MainActivity);
    }

    @Test
    public void unreachableServerOffersReconnectOrOfflineReading() {
        // Points the server manager at port 1 on the loopback address, so the launch's first
        // request cannot connect.
        ManagerHub.getServerManager().init(RuntimeEnvironment.getApplication(), "AlwaysShowCom.cer",
                "https://127.0.0.1:1/API-TW/api", "127.0.0.1", 2000, 2000, "");
        Activity welcome = launch();
        AlertDialog dialog = waitForDialog();
        assertEquals("重新連線", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("離線閱讀", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Choosing offline reading still moves on to a next screen while baseUrl stays null.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNotNull(followStart(welcome));
        assertNull(ManagerHub.getServerManager().baseUrl);
    }

    @Test
    public void forcedUpdateHoldsTheAppAtWelcome() {
        // Both numbers at 103 are expected to force the update, so the dialog shows no negative
        // button.
        server.getState().setClientVersions(103, 103);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity welcome = controller.get();
        AlertDialog dialog = waitForDialog();
        assertEquals(welcome.getString(R.string.version_update),
                shadowOf(dialog).getMessage().toString());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        // Two rounds show that the forced dialog returns after every restart and that welcome
        // never finishes.
        for (int visit = 0; visit < 2; visit++) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(welcome).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertFalse(welcome.isFinishing());
            // Back from the store without updating: the forced dialog again.
            controller.pause().stop().restart().resume();
            dialog = waitForDialog();
        }
    }

    @Test
    public void optionalUpdateCanBeDeclined() {
        // With 102 and 103 the update is optional, so a visible negative button is expected.
        server.getState().setClientVersions(102, 103);
        Activity welcome = launch();
        AlertDialog dialog = waitForDialog();
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Back declines, as that button does
        dialog.onBackPressed();
        // Declining lets the launch carry on to the guide.
        assertTrue(followStart(welcome) instanceof NewFunctionActivity);
    }

    @Test
    public void pagesAreTrackedAndBackTwiceLeavesHome() {
        // pageEvents is static and would hold events from earlier tests, so it is cleared before
        // this home start.
        StatService.pageEvents.clear();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StatService.pageEvents.contains("start " + ((BaseActivity) main).getPageTitle()));

        // The first back only shows the exit toast; the second one finishes home.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
