/*
 * Shared JUnit base and static helpers for the board tests. The class hook gets the shared server
 * before any test runs. Each test begins logged out, and afterwards restore calls settle, logs out
 * and sets the three page sizes back to 10. The helpers count logged request paths, wait on
 * wall-clock time and the Robolectric main looper, read toasts, type and send into a send menu,
 * read adapter rows and lay out row views, and change StubState while holding its monitor. Tests
 * lower page sizes and edit lists only through change, and they rely on restore to put the sizes
 * back.
 */
package com.prirator.alwaysshow.message;

import static com.prirator.alwaysshow.AppTestSupport.settle;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.prirator.alwaysshow.AppTestSupport;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.stubserver.StubState;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Helpers for the message, personal space, follow and announcement tests: log in through the
 * app's own login call, start a screen the way the app starts it, type into a SendMessageMenu,
 * and wait for the request thread. Each test of a subclass starts logged out and ends with the
 * seed's page sizes.
 */
public abstract class BoardTestSupport {
    @BeforeClass
    public static void startServer() {
        // Only the call matters here; its result is not kept.
        AppTestSupport.server();
    }

    /** Each test logs in as it needs; the session may be left by another class. */
    @Before
    public void startLoggedOut() {
        // Logging out before each test means no test depends on a session that an earlier test,
        // possibly in another class, left behind.
        logout();
    }

    @After
    public void restore() {
        settle();
        logout();
        // Whatever a test lowered a size to, here to force paging, the next test again gets ten
        // rows per page.
        change(state -> {
            state.MessagePageSize = 10;
            state.ReplyPageSize = 10;
            state.AnnouncePageSize = 10;
        });
    }

    static void logout() {
        ManagerHub.getServerManager().clearLoginState();
    }

    /** A bare activity to start the app's screens from, through the app's own open* methods. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Counts exact matches of the path in the server's request log, e.g. two logged
     * "/PersonalMessage/GetMessage" entries give 2. Nothing here clears the log, so tests compare
     * a count taken before an action with one taken after it.
     */
    static int requests(String path) {
        int count = 0;
        for (String logged : AppTestSupport.server().getRequestLog()) {
            if (logged.equals(path)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Lets the request thread and the main looper run for a while, the looper's clock moving on
     * as well (for delayed tasks such as the end of a pull-up), e.g. to see that nothing more
     * happens.
     */
    static void pause(long millis) {
        // The deadline is fixed before waiting, so pause(400) returns once at least 400 ms of real
        // time has passed; only then is the looper's clock moved on by the same amount.
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitForToast(Activity activity, int resId) {
        String text = activity.getString(resId);
        // Only the latest toast is compared, so a toast that another replaces before the check
        // runs is never matched.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the text into the SendMessageMenu and sends it with the keyboard's send action. */
    static void send(View sendMenu, String text) {
        EditText input = (EditText) sendMenu.findViewById(R.id.inputText);
        input.setText(text);
        // This takes the same path as the keyboard's send key, not a click on the send button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** The rows of a list view's adapter, header rows left out. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(ListView list) {
        List<T> rows = new ArrayList<>();
        // Positions run from the header count up to, but not including, the count minus the
        // footers. For example, with 1 header, 1 footer and 5 items, positions 1 to 3 are
        // returned. The cast is unchecked, so a wrong T only fails where the caller uses a row.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add((T) list.getAdapter().getItem(i));
        }
        return rows;
    }

    /** The list row view at the adapter position, laid out as the list would. */
    static View row(ListView list, int position) {
        // The width is exactly 480 and the height at most 4000, and the list is laid out so it
        // creates its child views. The child index is the position minus the first visible
        // position, so a row outside the laid-out range gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Changes the server's state under its lock. */
    static void change(Consumer<StubState> change) {
        StubState state = AppTestSupport.server().getState();
        // Holding the state's monitor keeps this change from interleaving with any other code that
        // synchronizes on the same object.
        synchronized (state) {
            change.accept(state);
        }
    }

    /** The list of the tab's page, once that tab is clicked. */
    static ListView tab(FragmentActivity activity, int index) {
        // The indicator's first child holds one clickable view per tab, in tab order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        strip.getChildAt(index).performClick();
        // Gives the click and the page switch time to run before the fragments are searched.
        pause(300);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The manager also keeps fragments of pages that are not shown. Only the one whose
            // user-visible hint is set and whose view exists is taken.
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                return (ListView) fragment.getView().findViewById(R.id.list_view);
            }
        }
        // The test fails here if no visible page has a view after the click.
        throw new AssertionError("no page shown");
    }
}
