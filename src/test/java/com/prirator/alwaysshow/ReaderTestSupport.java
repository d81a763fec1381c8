/*
 * Helpers shared by the reader tests: they build the work and its chapter list from the server's
 * own state, open the reader the way the app does, and simulate taps and pulls on its pages.
 * openReader chains useWifi, chapters and cover, hands them to MyApplication.openReader, then
 * round-trips the started intent through a parcel and builds the activity it names. The page
 * helpers resolve the current fragment's view (the novel WebView, the comic list or the
 * illustration list) and the overlay popup. login snapshots the server's read records and logout
 * restores them; endLoggedOut runs logout after every subclass test, so reads made while logged in
 * do not reach later tests.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshScrollDisableListView;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.stubserver.Chapter;
import com.prirator.alwaysshow.stubserver.ReadRecord;
import com.prirator.alwaysshow.stubserver.StubState;
import com.prirator.alwaysshow.stubserver.Work;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the reader the way the book page does (MyApplication.openReader with the work and its
 * chapter list as the server describes them), and logs in and out through the app's ServerApi.
 */
public abstract class ReaderTestSupport {
    @BeforeClass
    public static void startServer() {
        // Touches the shared server once before the class's tests, so it exists before any helper
        // reads its state; the returned value is not kept.
        AppTestSupport.server();
    }

    /** Each test of a subclass ends logged out. */
    @After
    public void endLoggedOut() {
        // Runs settle before logging out, so the reset comes after whatever the test left queued.
        settle();
        logout();
    }

    /** The work as the server sends it (WorkCoverModel), for a reader not logged in. */
    static WorkCoverModel cover(long coverId) {
        StubState state = AppTestSupport.server().getState();
        // The pattern reads the server's dates, which are written with a literal trailing Z.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").create();
        synchronized (state) {
            // Parses the JSON from the server's own view builder, so the model carries the fields
            // the app would receive over the network.
            return gson.fromJson(AppTestSupport.server().getViews().workCover(state.work(coverId), null), WorkCoverModel.class);
        }
    }

    /** The work's chapters in reading order, as the chapter list shows them. */
    static List<WorksChapterViewModel> chapters(long coverId) {
        StubState state = AppTestSupport.server().getState();
        List<WorksChapterViewModel> chapters = new ArrayList<>();
        synchronized (state) {
            Work work = state.work(coverId);
            // chaptersInOrder fixes the list order, so an index passed to openReader counts
            // chapters in reading order.
            for (Chapter chapter : state.chaptersInOrder(work)) {
                WorksChapterViewModel model = new WorksChapterViewModel();
                model.ChapterId = chapter.ChapterId;
                model.CoverId = coverId;
                model.ChapterName = chapter.ChapterName;
                model.Order = chapter.Order;
                model.UpdateTime = chapter.UpdateTime;
                model.ReceivePollenCount = chapter.ReceivePollenCount;
                // The message count is computed from the state rather than copied from a chapter
                // field, so it includes messages added earlier.
                model.MessageCount = state.chapterMessageCount(chapter);
                model.IsClosed = chapter.IsClosed;
                chapters.add(model);
            }
        }
        return chapters;
    }

    /** Makes the active connection Wi-Fi, so the reader opens without the mobile-data setting. */
    static void useWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here on, the shadow reports this connected Wi-Fi network as the active one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Opens the reader at chapter index of the work through MyApplication.openReader and starts
     * the activity it asks for with the intent as delivered.
     */
    static ReaderActivity openReader(long coverId, int index) {
        useWifi();
        // A plain activity acts as the caller, so the reader can start only through the intent
        // that openReader asks for.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        List<WorksChapterViewModel> chapters = chapters(coverId);
        MyApplication.openReader(from, cover(coverId), chapters.get(index), index, false, chapters);
        // openReader may start the activity after this call returns, so the helper waits until an
        // intent is queued; peek leaves the intent in place for the next line to take.
        AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = delivered(shadowOf(from).getNextStartedActivity());
        try {
            // The class comes from the intent's component rather than being fixed, because
            // openReader chooses the reader type; the cast below fails with ClassCastException if
            // that class is not a ReaderActivity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (ReaderActivity) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component that names a class that does not exist means the intent itself is wrong,
            // so the test stops here.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The intent as the started activity receives it on a device: written to a parcel and read
     * back, so its serializable extras arrive as copies.
     */
    static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        try {
            sent.writeToParcel(parcel, 0);
            // Rewinds the parcel so that reading starts at the first byte written.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // In finally, the parcel is recycled even when reading it back throws.
            parcel.recycle();
        }
    }

    /**
     * Drags a finger over the pull-to-refresh view by 400 px, down (towards the previous chapter)
     * or up (towards the next), lets go, and runs the main looper through the animations that
     * follow. Each move is offered to the view's onInterceptTouchEvent first, as ViewGroup does
     * while a child holds the touch: Robolectric's WebView does not take the touch stream the way
     * a device's does, so without this the wrapper would never be asked.
     */
    static void pull(ViewGroup view, boolean up) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Twenty moves of 20 px each make the 400 px drag; a negative step moves the finger up.
        float step = up ? -20 : 20;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        boolean dragging = false;
        // Steps 1 to 20 are moves and step 21 is the lift; min caps the offset at 20 steps, so the
        // lift lands where the last move ended, for example at y + 400 on a downward pull.
        for (int i = 1; i <= 21; i++) {
            int action = i <= 20 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            MotionEvent event = MotionEvent.obtain(time, time + i * 10, action, x, y + Math.min(i, 20) * step, 0);
            // Once the view intercepts a move, every later event, the lift included, goes straight
            // to its onTouchEvent, as a parent that has taken over a gesture receives it.
            if (!dragging && action == MotionEvent.ACTION_MOVE) {
                dragging = view.onInterceptTouchEvent(event);
            }
            if (dragging) {
                view.onTouchEvent(event);
            } else {
                // Until interception, events pass through dispatch, so the child still sees the
                // early moves.
                view.dispatchTouchEvent(event);
            }
        }
        // Forty idles of 50 ms advance the clock by 2 s, running the frames posted by the release
        // and refresh animations.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The pull-to-refresh view of the chapter page on screen. */
    static ViewGroup pageView(ReaderActivity reader) {
        // The current fragment and its view appear only after the pager lays them out, hence the
        // wait.
        AppTestSupport.waitFor(() -> reader.pagerAdapter.getCurrentFragment() != null
                && reader.pagerAdapter.getCurrentFragment().getView() != null);
        View page = reader.pagerAdapter.getCurrentFragment().getView();
        View web = page.findViewById(R.id.chapter_webview);
        if (web != null) {
            return (ViewGroup) web;
        }
        // A page without a WebView is taken as the comic list when catalogListView exists, and
        // otherwise as the illustration list, which may be null.
        View comic = page.findViewById(R.id.catalogListView);
        return (ViewGroup) (comic != null ? comic : page.findViewById(R.id.illustration_lv));
    }

    /** The WebView of the novel page on screen. */
    static WebView webView(ReaderActivity reader) {
        return ((PullToRefreshWebView) pageView(reader)).getRefreshableView();
    }

    /**
     * Taps the middle of the chapter page on screen, which opens the overlay, and returns the
     * overlay's content view.
     */
    static View openOverlay(ReaderActivity reader) {
        ViewGroup page = pageView(reader);
        // The tap goes to the inner WebView or list, not to the pull-to-refresh wrapper.
        View target = page instanceof PullToRefreshWebView ? webView(reader) : pageList(reader);
        float x = target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Past the double-tap timeout, so a list's gesture detector reports a single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Requires the application's most recent popup to be showing; otherwise the test fails
        // here instead of returning a view.
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("the overlay did not open");
        }
        return popup.getContentView();
    }

    /** The HTML the novel page on screen shows last, or "" before it has any. */
    static String html(ReaderActivity reader) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView(reader)).getLastLoadDataWithBaseURL();
        // data holds the HTML string last passed to loadDataWithBaseURL.
        return data == null ? "" : data.data;
    }

    /** The list of pages or images of the comic or illustration chapter on screen. */
    static ListView pageList(ReaderActivity reader) {
        return ((PullToRefreshScrollDisableListView) pageView(reader)).getRefreshableView();
    }

    /** The width of the bitmap the image view shows, or -1 when it shows no bitmap. */
    static int pictureWidth(ImageView image) {
        Drawable drawable = image.getDrawable();
        // A drawable that is not a bitmap, or no drawable at all, gives -1, so a placeholder shape
        // counts as no picture.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    /** The server's read records before a login; logout puts them back for the tests that follow. */
    private static List<ReadRecord> readsBeforeLogin;

    /** Logs in through the app's ServerApi and waits for the user info. */
    static void login(String userName, String password) {
        StubState state = AppTestSupport.server().getState();
        synchronized (state) {
            // A copy rather than the live list, so records added while logged in are left out of
            // the snapshot.
            readsBeforeLogin = new ArrayList<>(state.Reads);
        }
        AppTestSupport.logIn(userName, password);
    }

    /**
     * Clears the app's login state, then puts the read records back as login found them; when
     * there is no snapshot, as after a test that never logged in, only the login state is cleared.
     */
    static void logout() {
        ManagerHub.getServerManager().clearLoginState();
        if (readsBeforeLogin != null) {
            StubState state = AppTestSupport.server().getState();
            synchronized (state) {
                state.Reads.clear();
                state.Reads.addAll(readsBeforeLogin);
            }
            // Set to null so that a second logout cannot restore an old snapshot over newer
            // records.
            readsBeforeLogin = null;
        }
    }
}
