/*
 * Shared helpers for the account tests: starting and chaining activities under Robolectric, typing
 * and clicking, reading toasts and alerts, and reading or restoring stub-server records. Screens
 * move from one to the next through the started intent, with leave and comeBack driving the
 * lifecycle of the screen underneath. Every state change takes the StubState's monitor. After each
 * test, the app's pending work is settled and the login cleared, so no test inherits a session.
 */
package com.prirator.alwaysshow.account;

import static com.prirator.alwaysshow.AppTestSupport.settle;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prirator.alwaysshow.AppTestSupport;
import com.prirator.alwaysshow.MainActivity;
import com.prirator.alwaysshow.NewFunctionActivity;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.stubserver.ExternalLogin;
import com.prirator.alwaysshow.stubserver.StubState;
import com.prirator.alwaysshow.stubserver.User;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps the account tests share: starting the home screen, logging in through the app's server
 * manager, reading toasts and alerts, and putting the replacement server's accounts back.
 */
public abstract class AccountScreens {

    @BeforeClass
    public static void startServer() {
        // Called once per test class and the result is dropped, so whatever the first call to
        // server() prepares happens before any activity is built.
        AppTestSupport.server();
    }

    /** Each test ends logged out, once the app has sent what it had to send. */
    @After
    public void logOutLocally() {
        // settle runs before clearing the login, so work still queued by the app runs while it is
        // logged in as it was during the test.
        settle();
        ManagerHub.getServerManager().clearLoginState();
    }

    /**
     * Forgets any login of an earlier test, then starts the home screen.
     */
    static ActivityController<MainActivity> startMainLoggedOut() {
        // Cleared before building, so MainActivity's setup sees no login from an earlier test.
        ManagerHub.getServerManager().clearLoginState();
        // setup drives the activity through create, start and resume, so it is visible and ready
        // for clicks.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Goes through the feature guide when the launcher shows it, and returns the home screen.
     */
    static MainActivity throughGuide(Activity screen) {
        // Only the feature guide is stepped through. If the screen is anything other than the
        // guide or MainActivity, the cast below throws ClassCastException.
        if (screen instanceof NewFunctionActivity) {
            screen.findViewById(R.id.enter_button).performClick();
            screen = AppTestSupport.followStart(screen);
        }
        return (MainActivity) screen;
    }

    /**
     * Like AppTestSupport.followStart, but hands back the controller, so the test can bring the
     * screen back when one it starts has finished.
     */
    static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
        // Polls until a start is queued, because the click may start the next screen from later
        // work rather than at once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so a later call sees only
        // screens started after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with both class names rather than letting a wrong cast fail later with less
        // detail.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        // The activity is built from the captured intent, so it receives the same extras the app
        // sent.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The activity under a screen it started: paused and stopped until that one finishes.
     */
    static void leave(ActivityController<?> controller) {
        // Mirrors a screen covered by another: pause first, then stop.
        controller.pause().stop();
    }

    /**
     * Back to the activity once the screen on top of it has finished.
     */
    static void comeBack(ActivityController<?> controller) {
        // Runs the restart and resume lifecycle steps, undoing leave, so a screen can refresh from
        // what changed while it was covered.
        controller.restart().resume();
    }

    /**
     * Throws ClassCastException if the id names a view that is not an EditText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The one field of the screen whose hint has these words: where a user types what they ask for.
     */
    static EditText asked(Activity activity, String words) {
        // Every matching field is collected rather than stopping at the first, so a hint that fits
        // two fields fails the test.
        List<EditText> fields = new ArrayList<>();
        collectAsked(activity.getWindow().getDecorView(), words, fields);
        // The words serve as the failure message, so a miss or a double match names the hint
        // searched for.
        assertEquals(words, 1, fields.size());
        return fields.get(0);
    }

    private static void collectAsked(View view, String words, List<EditText> fields) {
        // String.valueOf turns a missing hint into the text "null", so hintless fields never match
        // ordinary words. A matching EditText is not searched further.
        if (view instanceof EditText && String.valueOf(((EditText) view).getHint()).contains(words)) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectAsked(((ViewGroup) view).getChildAt(i), words, fields);
            }
        }
    }

    /**
     * Throws NullPointerException if the id is not in the activity's layout.
     */
    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs everything queued on the main looper, so dialogs, toasts and started activities
        // from the click exist before the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String latestAlertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert has been shown, so callers can compare against an expected
        // message without a separate check.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    static StubState state() {
        return AppTestSupport.server().getState();
    }

    static User user(String userName) {
        // Returns whatever userByName gives for an unknown name; registerFormRefusesBadInput
        // expects null there.
        return state().userByName(userName);
    }

    /**
     * Removes an account a test created, with its provider links, and every provider account the
     * test left unlinked.
     */
    static void removeAccount(String userName) {
        StubState state = state();
        // The record and login lists are changed while holding the state's monitor, so other code
        // that locks the same object sees them only before or after the change.
        synchronized (state) {
            User user = state.userByName(userName);
            if (user != null) {
                // A missing account is ignored, but unlinked provider logins are still removed.
                state.Users.remove(user);
            }
            // UserId 0 marks a provider login left unlinked. Those are removed along with the
            // removed account's own links.
            state.ExternalLogins.removeIf((ExternalLogin login) -> login.UserId == 0
                    || (user != null && login.UserId == user.UserId));
        }
    }

    /**
     * The profile fields a test may change, to be put back with restore.
     */
    static Runnable keepProfile(String userName) {
        StubState state = state();
        synchronized (state) {
            // Fails with NullPointerException if the account does not exist, before anything is
            // captured.
            User user = state.userByName(userName);
            String profile = user.Profile;
            String phone = user.Phone;
            String areaCode = user.AreaCode;
            byte[] avatar = user.avatarImage;
            String avatarType = user.avatarType;
            int avatarVersion = user.avatarVersion;
            // The values are captured now. Running the Runnable writes them back under the same
            // lock, so it can be called after any number of changes.
            return () -> {
                synchronized (state) {
                    user.Profile = profile;
                    user.Phone = phone;
                    user.AreaCode = areaCode;
                    user.avatarImage = avatar;
                    user.avatarType = avatarType;
                    user.avatarVersion = avatarVersion;
                }
            };
        }
    }
}
