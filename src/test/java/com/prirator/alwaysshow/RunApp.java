/*
 * Drives one unattended walk through the app under Robolectric with native graphics, so the saved
 * screenshots hold drawn pixels. The class setup fetches the shared server from AppTestSupport and
 * prints its roots. run() then builds the welcome activity and uses followStart to reach each
 * screen the current one starts. It pages through the feature guide only if that screen appears,
 * and waits for the home screen's hot-works request plus a fixed pause before the last capture.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.followStart;
import static com.prirator.alwaysshow.AppTestSupport.screenshot;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.prirator.alwaysshow.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The run command of the README (not a test; surefire runs it only when named): starts the
 * replacement server and the app at its launcher, goes through the feature guide to the home
 * screen, and saves a PNG of each screen it passes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
        System.out.println("Replacement server: " + server.getApiRoot() + " files " + server.getFileRoot());
    }

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("Saved " + screenshot(screen, "01-welcome"));
        screen = followStart(screen);
        // The guide appears only on some launches; otherwise followStart has already reached home
        // and this block is skipped.
        if (screen instanceof NewFunctionActivity) {
            ViewPager pager = (ViewPager) screen.findViewById(R.id.function_pager);
            int count = pager.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                pager.setCurrentItem(i, false);
                // The condition is always true, so this call only gives waitFor's loop one pass
                // after the page change and before the capture.
                waitFor(() -> true);
                System.out.println("Saved " + screenshot(screen, "02-guide-" + (i + 1)));
            }
            screen.findViewById(R.id.enter_button).performClick();
            screen = followStart(screen);
        }
        waitFor(() -> server.getRequestLog().contains("/Works/GetHotWorksCover"));
        // Seeing the hot-works request does not mean its covers are drawn, so a three-second
        // deadline checked by waitFor delays the home capture past it.
        long settle = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > settle);
        System.out.println("Saved " + screenshot(screen, "03-home"));
    }
}
