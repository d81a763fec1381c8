/*
 * Helpers shared by the Robolectric tests. server starts one StubServer per JVM and sets the API
 * system properties. waitFor is the loop the others build on: it idles the main looper and polls a
 * condition. settle, logIn, waitForDialog and followStart wait through it for the app's background
 * requests and UI, and screenshot renders a window to a PNG.
 */
package com.prirator.alwaysshow;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.prirator.alwaysshow.server.base.RequestThread;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.stubserver.StubServer;
import com.prirator.alwaysshow.support.ManagerHub;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Starts the replacement server once, points the app at it (before the application is created),
 * and lets a test wait on the main looper while the app's request thread talks to the server.
 */
public final class AppTestSupport {
    private static StubServer server;

    private AppTestSupport() {
    }

    /**
     * Synchronized, so two callers cannot both see null and start two servers.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0, 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // These are set only when the server is first started, so later calls neither restart
            // it nor change the address.
            System.setProperty("alwaysshow.api.url", server.getApiRoot());
            System.setProperty("alwaysshow.api.host", "127.0.0.1");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most 60 seconds (the machine may be busy). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the tasks that request threads posted to the main looper, so their
            // callbacks have run before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The pause gives background threads time to work between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /**
     * Waits until the app has had the answer to every request it sent: each request thread is
     * parked on its empty queue, a few checks in a row, and the main looper has run what they
     * posted. A test calls it before it ends, so no answer of its reaches the next test.
     */
    public static void settle() {
        // An array, so the lambda can update the count between polls.
        int[] quiet = {0};
        waitFor(() -> {
            // Any RequestThread not in WAITING counts as busy; threads of other types are ignored.
            boolean busy = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(thread -> thread instanceof RequestThread && thread.getState() != Thread.State.WAITING);
            quiet[0] = busy ? 0 : quiet[0] + 1;
            // Any busy poll resets the count, so four quiet polls in a row are needed, at least
            // about 60 ms apart.
            return quiet[0] > 3;
        });
    }

    /**
     * Forgets any earlier login, then logs in through the app's own login call (/Token, then the
     * user info into the session) and waits for its answer.
     */
    public static void logIn(String userName, String password) {
        ManagerHub.getServerManager().clearLoginState();
        // null means no answer yet, an empty string means success, and any other text is the
        // failure message.
        String[] answer = {null};
        ManagerHub.getServerManager().login(userName, password, new ResultCallback<Object>() {
            @Override
            public void onError(int status, Object data) {
                answer[0] = "log in failed: " + status + " " + data;
            }

            @Override
            public void onSuccess(Object entity) {
                answer[0] = "";
            }
        });
        waitFor(() -> answer[0] != null);
        // A failure answer fails the test with the status and data the callback received.
        if (!answer[0].isEmpty()) {
            fail(answer[0]);
        }
    }

    public static AlertDialog waitForDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits until the activity starts another one, and starts that one the way the system would. */
    public static Activity followStart(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent that peek only looked at, so a later call
        // waits for the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup takes the new activity through create, start and resume to a visible window.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out has size 0, so 480 by 800 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        // Measuring and laying out with exact sizes gives every view its bounds before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; the try block closes the
            // stream.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
