/*
 * Base class for Robolectric tests that share one stub server across all tests of a subclass, so
 * every test snapshots the mutable parts of the server state on entry and writes them back on
 * exit. The lifecycle hooks run in a fixed order: snapshot, local logout, Wi-Fi; then settle,
 * logout and restore at the end. The helpers fall into two groups. Some read the server's records
 * while holding the StubState monitor, which restore also holds. Others drive the app's screens
 * and list adapters and poll with waitFor until the asynchronous work they start has landed.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.settle;
import static com.prirator.alwaysshow.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.MultipleErrorCodeResponse;
import com.prirator.alwaysshow.stubserver.CollectRecord;
import com.prirator.alwaysshow.stubserver.FollowRecord;
import com.prirator.alwaysshow.stubserver.ReadRecord;
import com.prirator.alwaysshow.stubserver.StubServer;
import com.prirator.alwaysshow.stubserver.StubState;
import com.prirator.alwaysshow.support.ManagerHub;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Steps the search, book page, collection and reminder tests share: logging in and out through the
 * app's own account calls, reading list rows, and putting back the server state a test changed.
 * Each test of a subclass starts logged out on Wi-Fi and leaves the server state as it found it.
 */
public abstract class JobSteps {
    /**
     * Set once per test class and shared by its tests, so anything a test changes in its state
     * outlives that test unless Saved covers it.
     */
    static StubServer server;
    private Saved saved;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Before
    public void setUp() {
        // The snapshot is taken before anything else runs, so restore returns the state exactly as
        // this test found it.
        saved = save(server);
        logOut();
        allowReading();
    }

    @After
    public void tearDown() {
        settle();
        logOut();
        // Restore runs last, after settle and logOut, so the snapshot is the final write this
        // teardown makes to the state.
        restore(server, saved);
    }

    /**
     * Drops the login locally, as the app does after logging out.
     */
    static void logOut() {
        ManagerHub.getServerManager().clearLoginState();
    }

    /**
     * Puts the device on Wi-Fi, which the app needs before it opens a chapter online (unless the
     * 3G setting is on).
     */
    static void allowReading() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's newInstance takes the detailed state, the network type, subtype 0,
        // available true and the coarse state, so the active network reads as connected Wi-Fi.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Starts the book page of the work with the intent MyApplication.openBookInfo builds, and
     * waits until its header and chapters are shown.
     */
    static BookInfoActivity openBookPage(long coverId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class);
        // The cover id travels as a long under the simple class name of WorkCoverModel.
        intent.putExtra(WorkCoverModel.class.getSimpleName(), coverId);
        BookInfoActivity page = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
        // Waiting on the id as well as on non-null keeps a cover from an earlier load from passing
        // the check.
        waitFor(() -> page.workCover != null && page.workCover.CoverId == coverId);
        TextView title = (TextView) page.findViewById(R.id.bookTitle);
        // The header is checked only after the cover has loaded, so a mismatch means the view was
        // not bound to the loaded cover.
        if (!page.workCover.WorksName.equals(title.getText().toString())) {
            throw new AssertionError("header shows " + title.getText());
        }
        return page;
    }

    /**
     * The ReadingState of the reader screen the activity starts next, which must be of that class.
     */
    static ReadingState startedReader(Activity from, Class<? extends ReaderActivity> reader) {
        // The peek leaves the intent queued; the next call takes it off, so a second call to this
        // helper sees the following start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class names must match exactly, so a subclass of the requested reader fails the
        // check.
        if (!reader.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return (ReadingState) intent.getSerializableExtra(ReaderActivity.TAG);
    }

    /**
     * The chapter the user read last, by the server's records.
     */
    static long lastReadChapter(StubServer server, long userId) {
        StubState state = server.getState();
        // Reads and restores both lock this same object, so the scan never sees a list that is
        // half replaced.
        synchronized (state) {
            ReadRecord last = null;
            for (ReadRecord read : state.Reads) {
                // A record with a time equal to the current best still replaces it, so ties go to
                // the later record in list order. For example, two records at the same time for
                // chapters 5 and then 7 give 7.
                if (read.UserId == userId && (last == null || !read.Time.before(last.Time))) {
                    last = read;
                }
            }
            // 0 means the user has no read record at all.
            return last == null ? 0 : last.ChapterId;
        }
    }

    /**
     * Makes the app's request with a callback and returns the ErrorCode of the 400 answer it gets.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static int errorCode(Consumer<ResultCallback> request) {
        // A one-element array lets the callback write the result. null means no answer yet; an
        // Integer is an error code; a String describes any other outcome.
        final Object[] answer = {null};
        request.accept(new ResultCallback<Object>() {
            @Override
            public void onError(int status, Object data) {
                // For example, status 400 with a MultipleErrorCodeResponse whose ErrorCode is 3
                // stores 3. Status 500 stores a String instead, and the check below throws.
                answer[0] = status == 400 && data instanceof MultipleErrorCodeResponse
                        ? ((MultipleErrorCodeResponse) data).ErrorCode : "status " + status + " " + data;
            }

            @Override
            public void onSuccess(Object entity) {
                // Success is stored as a String so that it fails the Integer check.
                answer[0] = "success";
            }
        });
        waitFor(() -> answer[0] != null);
        if (!(answer[0] instanceof Integer)) {
            throw new AssertionError("no error code: " + answer[0]);
        }
        return (Integer) answer[0];
    }

    /**
     * Whether the server holds the work in the user's collection.
     */
    static boolean collects(StubServer server, long userId, long coverId) {
        StubState state = server.getState();
        synchronized (state) {
            for (CollectRecord collect : state.Collections) {
                if (collect.UserId == userId && collect.CoverId == coverId) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Lets the list's refresh layout finish a load-more (it hides its footer 300 ms after the
     * page arrives, and takes no new pull before).
     */
    static void waitLoadingMoreEnds(BGARefreshLayout refresh) {
        waitFor(() -> {
            // Each poll advances the main looper by 100 ms, so the 300 ms delayed footer hide runs
            // after about three polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !refresh.isLoadingMore();
        });
    }

    /**
     * How many requests of the API path the server has had.
     */
    static int count(StubServer server, String path) {
        int count = 0;
        // Entries are compared with equals, so only log lines identical to the path are counted.
        for (String logged : server.getRequestLog()) {
            if (logged.equals(path)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The list's own adapter, without header and footer rows.
     */
    static Adapter rows(ListView list) {
        Adapter adapter = list.getAdapter();
        // Unwrapping makes indexes start at the first real row, skipping any header rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * The text the row at index (not counting headers) shows in the view with that id.
     */
    static String text(ListView list, int index, int viewId) {
        // Passing a null convertView makes the adapter build a fresh view, so rows scrolled off
        // screen can be read too.
        return ((TextView) rows(list).getView(index, null, list).findViewById(viewId)).getText().toString();
    }

    /**
     * Whether a TextView below root shows the text, with it and every view up to root visible.
     */
    static boolean showsText(View root, String text) {
        // A view that is not VISIBLE stops the search in its whole subtree, even when a descendant
        // holds the text.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The text must match in full; a TextView that merely contains it does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The row view the list's adapter makes for the row at index (not counting headers).
     */
    static View row(ListView list, int index) {
        return rows(list).getView(index, null, list);
    }

    /**
     * Collects the text of one view per adapter row, in adapter order, from freshly built row
     * views.
     */
    static List<String> texts(ListView list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            texts.add(text(list, i, viewId));
        }
        return texts;
    }

    /**
     * What the tests of these jobs change in the server state.
     */
    static final class Saved {
        /**
         * Only the lists are copied; the record objects are shared, so their mutable NewUpdate
         * flags are saved separately.
         */
        final List<ReadRecord> reads;
        final List<CollectRecord> collections;
        /**
         * Identity keys make each record object its own entry even when two records compare equal,
         * so restore writes each flag back to the exact object it came from.
         */
        final Map<CollectRecord, Boolean> collectUpdates = new IdentityHashMap<>();
        final Map<FollowRecord, Boolean> followUpdates = new IdentityHashMap<>();
        final int searchPageSize;
        final int collectPageSize;

        Saved(StubState state) {
            reads = new ArrayList<>(state.Reads);
            collections = new ArrayList<>(state.Collections);
            for (CollectRecord collect : state.Collections) {
                collectUpdates.put(collect, collect.NewUpdate);
            }
            // For follows only the flags are kept; the Follows list itself is neither copied nor
            // restored.
            for (FollowRecord follow : state.Follows) {
                followUpdates.put(follow, follow.NewUpdate);
            }
            searchPageSize = state.SearchPageSize;
            collectPageSize = state.CollectPageSize;
        }
    }

    static Saved save(StubServer server) {
        StubState state = server.getState();
        // Copied under the state's lock so the snapshot is consistent with what the server holds.
        synchronized (state) {
            return new Saved(state);
        }
    }

    static void restore(StubServer server, Saved saved) {
        StubState state = server.getState();
        synchronized (state) {
            // The lists are cleared and refilled in place, so anyone holding a reference to them
            // sees the restored contents.
            state.Reads.clear();
            state.Reads.addAll(saved.reads);
            state.Collections.clear();
            state.Collections.addAll(saved.collections);
            // The flags are written back on the original objects. This includes collection records
            // the test removed, which the list copy above has just put back.
            for (Map.Entry<CollectRecord, Boolean> entry : saved.collectUpdates.entrySet()) {
                entry.getKey().NewUpdate = entry.getValue();
            }
            for (Map.Entry<FollowRecord, Boolean> entry : saved.followUpdates.entrySet()) {
                entry.getKey().NewUpdate = entry.getValue();
            }
            state.SearchPageSize = saved.searchPageSize;
            state.CollectPageSize = saved.collectPageSize;
        }
    }
}
