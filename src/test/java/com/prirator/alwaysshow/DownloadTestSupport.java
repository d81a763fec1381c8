/*
 * Shared base and helpers for the download tests. They set the connectivity the Robolectric shadow
 * reports, fetch book data through the app's server manager, and run queued DownloadService
 * intents on the test thread. They also read records and chapter files from the download folder. A
 * typical test calls download: it fetches the cover with book, hands the chosen chapters to
 * MyApplication.downloadChapters, drains the started-service queue, then polls until the record
 * shows them complete and the task manager's queue is empty. The task manager is reached
 * statically through ManagerHub, so the @After hook removes the records of covers 1001 to 1005
 * after every test. Stall blocks the download pool to hold later transfers in the queue.
 */
package com.prirator.alwaysshow;

import static com.prirator.alwaysshow.AppTestSupport.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.prirator.alwaysshow.action.DownloadService;
import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksCoverResponse;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.GsonUtils;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the download tests share: the network the device reports, running the download service
 * the way the system would, the download folder, and removing the records a test made (the
 * download manager lives as long as the JVM).
 */
public abstract class DownloadTestSupport {
    /** The seed's comic with three chapters, which most download tests fetch. */
    protected static final long COVER = 1001;

    @BeforeClass
    public static void startServer() {
        // Makes sure the stub server is running before any subclass test; the returned server is
        // not kept here.
        AppTestSupport.server();
    }

    /** Each test of a subclass ends on Wi-Fi with no download records of the seed's works. */
    @After
    public void removeDownloads() {
        // Pending work is settled before the reset. Wi-Fi is restored so a test that switched
        // networks does not change the next test's starting point, then the seed covers' records
        // are removed.
        settle();
        network(true);
        removeRecords(1001, 1002, 1003, 1004, 1005);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device reports a Wi-Fi connection (wifi = true) or no connection at all. */
    public static void network(boolean wifi) {
        // -1 is this helper's own marker for no connection, which the int overload turns into a
        // null active NetworkInfo.
        network(wifi ? ConnectivityManager.TYPE_WIFI : -1);
    }

    /** The device reports a connection of this ConnectivityManager type; -1 for none. */
    public static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type gives null, which getActiveNetworkInfo then returns as no active
        // network. Any other type gives a connected, available NetworkInfo with subtype 0.
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    /**
     * Runs, in order, every request the app has sent to DownloadService so far (the system would
     * hand them to the service's worker thread); returns how many ran.
     */
    public static int runDownloadService() {
        int count = 0;
        Intent intent;
        // getNextStartedService removes intents from the shadow's queue in the order they were
        // started, so the loop ends once every queued request has been taken. Intents for other
        // services are dropped without being counted.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            if (component != null && component.getClassName().equals(DownloadService.class.getName())) {
                // Each intent gets a fresh service that is created, handed the intent on the test
                // thread, then destroyed. The service's own work is therefore done when this
                // returns, though tasks it hands to other threads may still be running.
                Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent().destroy();
                count++;
            }
        }
        return count;
    }

    /**
     * The work and its chapters as the server gives them to the book page
     * (/Works/GetWorksCover).
     */
    public static GetWorksCoverResponse book(long coverId) {
        // A one-element array lets the anonymous callback hand the response back; waitFor polls
        // until it is set. An error answer raises an AssertionError from the callback instead.
        final GetWorksCoverResponse[] result = new GetWorksCoverResponse[1];
        ManagerHub.getServerManager().getWorksCover(coverId, new ResultCallback<GetWorksCoverResponse>() {
            @Override
            public void onError(int status, Object data) {
                throw new AssertionError("GetWorksCover " + coverId + ": " + status);
            }

            @Override
            public void onSuccess(GetWorksCoverResponse entity) {
                result[0] = entity;
            }
        });
        AppTestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * Downloads these chapters (by position in the book) of a work as the download screen asks
     * for them, and runs the service; waits until they are complete when wait is set.
     */
    public static void download(long coverId, boolean wait, int... positions) {
        GetWorksCoverResponse book = book(coverId);
        List<WorksChapterViewModel> chapters = new ArrayList<WorksChapterViewModel>();
        // Positions index into the book's chapter list. For positions 0 and 1, the first two
        // chapters are queued and their ChapterIds are kept for the completion check.
        long[] ids = new long[positions.length];
        for (int i = 0; i < positions.length; i++) {
            chapters.add(book.WorksChapterList.get(positions[i]));
            ids[i] = book.WorksChapterList.get(positions[i]).ChapterId;
        }
        MyApplication.downloadChapters(app(), 2, book.WorksCoverView, chapters);
        runDownloadService();
        // Without wait the call returns right after the service ran, with transfers possibly still
        // in progress.
        if (wait) {
            // Done once the finished task has written its record and left the queue.
            AppTestSupport.waitFor(() -> complete(coverId, ids) && ManagerHub.getDownloadTaskManager().getTasks().isEmpty());
        }
    }

    /** The download folder of the current storage setting. */
    public static File storage() {
        return ManagerHub.getDownloadManager().getStorageDirectory();
    }

    public static WorksDownloadRecord record(long coverId) {
        return ManagerHub.getDownloadTaskManager().getRecord(coverId);
    }

    /** True when the record lists every given chapter as completely downloaded. */
    public static boolean complete(long coverId, long... chapterIds) {
        // No record means not complete. A record with no chapter ids asked for counts as complete.
        WorksDownloadRecord record = record(coverId);
        if (record == null) {
            return false;
        }
        for (long chapterId : chapterIds) {
            if (!record.isChapterComplete(chapterId)) {
                return false;
            }
        }
        return true;
    }

    /** The record as written in the download folder, or null when there is none. */
    public static WorksDownloadRecord savedRecord(long coverId) throws IOException {
        // The record lives at <download folder>/<cover>/WorksModel.json, for example
        // 1001/WorksModel.json, and is parsed with the app's own Gson setup.
        File file = new File(storage(), coverId + "/WorksModel.json");
        if (!file.isFile()) {
            return null;
        }
        return GsonUtils.createGson().fromJson(FileUtils.readFileToString(file, StandardCharsets.UTF_8),
                WorksDownloadRecord.class);
    }

    /** The view of the activity's page (a fragment of the pager) of this class. */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first fragment of the given type wins; if none matches, the test fails with the
        // type's name.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Removes the records of these covers, with their files, as the app's delete does. */
    public static void removeRecords(long... coverIds) {
        for (long coverId : coverIds) {
            ManagerHub.getDownloadTaskManager().removeRecord(coverId);
        }
    }

    /** The files of one downloaded chapter, by name. */
    public static List<String> chapterFiles(long coverId, long chapterId) {
        List<String> names = new ArrayList<String>();
        // Chapter files sit in <download folder>/<cover>/<chapter>. list() gives null when that
        // folder is missing, which becomes an empty list, and the names are sorted so comparisons
        // do not depend on file-system order.
        String[] list = new File(storage(), coverId + "/" + chapterId).list();
        if (list != null) {
            for (String name : list) {
                names.add(name);
            }
        }
        Collections.sort(names);
        return names;
    }

    /**
     * A slow network: a transfer from a local socket that sends one byte every second and never
     * ends. It holds the download pool's one thread (the app sets one) until close(), so the
     * transfers queued after it wait and can be paused before any byte of theirs arrives.
     */
    public static final class Stall implements AutoCloseable {
        /**
         * Bound to port 0, so the system picks a free port, with a backlog of 1 on the loopback
         * address.
         */
        private final ServerSocket socket;
        private final Thread sender;
        /**
         * Volatile so the sender thread sees the flag set by close() on another thread.
         */
        private volatile boolean closed;

        public Stall() throws IOException {
            socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            // The sender is a daemon thread, so a Stall left open does not keep the JVM alive.
            sender = new Thread(this::trickle, "stall");
            sender.setDaemon(true);
            sender.start();
            File target = File.createTempFile("stall", ".bin");
            target.deleteOnExit();
            // The transfer is started after the sender thread, so the socket is already listening
            // when the request arrives. Both callbacks are empty because the transfer is never
            // meant to finish.
            new HttpUtils().download("http://127.0.0.1:" + socket.getLocalPort() + "/stall",
                    target.getPath(), new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> info) {
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                        }
                    });
        }

        private void trickle() {
            try (Socket client = socket.accept()) {
                InputStream in = client.getInputStream();
                int last = 0;
                int c;
                // the request ends with an empty line
                while ((c = in.read()) != -1 && !(last == '\n' && c == '\r')) {
                    if (c != '\r') {
                        last = c;
                    }
                }
                OutputStream out = client.getOutputStream();
                // The declared length of 100000000 bytes is far more than will ever be sent, so
                // the client keeps waiting for data. The loop then writes one zero byte per second
                // until closed is set.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 100000000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                while (!closed) {
                    out.write(0);
                    out.flush();
                    Thread.sleep(1000);
                }
            } catch (IOException | InterruptedException e) {
                // closed
            }
        }

        @Override
        public void close() throws IOException {
            // The flag stops the write loop. Closing the server socket ends an accept that is
            // still waiting, and the interrupt wakes the one-second sleep. Try-with-resources then
            // closes the client connection.
            closed = true;
            socket.close();
            sender.interrupt();
        }
    }
}
