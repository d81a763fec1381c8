/*
 * Keeps one download task per cover and drives each through its steps. Tasks are registered by
 * cover id in tasksById and queue together, and a dispatch loop started by startWorker runs while
 * keepDispatching allows. startTask marks a task downloading, fetches its cover picture and checks
 * which chapters still need content lists; either the server answer in ChapterListCallBack or the
 * check itself then calls runTaskAsync, and downloadChapter creates one content download per item.
 * Pause, cancel and delete act on each chapter's DownloadInfo rows through the shared
 * DownloadManager.
 */
package com.prirator.alwaysshow.download;

import static com.prirator.alwaysshow.download.DownloadState.Downloading;
import static com.prirator.alwaysshow.download.DownloadState.Pause;
import static com.prirator.alwaysshow.download.DownloadState.Waiting;

import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.entity.Enum.EnumChapterStatus;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.Logger;
import com.prirator.alwaysshow.util.ThreadPools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadQueue  {

    private static final String TAG = DownloadQueue.class.getSimpleName();

    /**
     * Static, so one flag is shared by every DownloadQueue; startWorker sets it and
     * keepDispatching ends the loop while it is false.
     */
    static boolean running = false;
    private Thread worker;
    /**
     * Cached pool that runs the dispatch loop and each StartChapterDownloadsTask.
     */
    private ThreadPoolExecutor executor;

    /**
     * Tasks by cover id; addListener and removeTask change this map and queue together.
     */
    private ConcurrentHashMap<Long, DownloadTask> tasksById;
    Queue<DownloadTask> queue;

    DownloadTask currentTask;

    public DownloadQueue() {
        tasksById = new ConcurrentHashMap<Long, DownloadTask>();
        queue = new ConcurrentLinkedQueue<DownloadTask>();
        executor = ThreadPools.newCachedThreadPool();
    }

    void startTask(DownloadTask task) {
        task.status = Downloading;
        loadCover(task);
        checkChapters(task);
    }

    private void addListener(DownloadTask task, DownloadListener listener) {
        if (task == null) {
            return;
        }
        // A listener is added once, even if the same one is passed again for this task.
        if (listener != null && !task.listeners.contains(listener)) {
            task.listeners.add(listener);
        }
        // Only the first task object for a cover is registered and queued; a later one with the
        // same cover id is not stored.
        if (!tasksById.containsKey(task.summary.cover.CoverId)) {
            tasksById.put(task.summary.cover.CoverId, task);
            queue.add(task);
        }
    }

    private void addChapters(DownloadTask task, List<WorksChapterViewModel> chapters, DownloadListener listener) {
        if (task == null) {
            return;
        }
        task.status = Waiting;
        for (int i = 0; i < chapters.size(); i++) {
            WorksChapterViewModel chapter = chapters.get(i);
            task.chapters.put(chapter.ChapterId, chapter);
        }
        // task.chapters also holds chapters added earlier, so an empty list still starts the
        // worker if some are pending; with none pending, a task whose record is complete is
        // removed.
        if (task.chapters.size() > 0) {
            addListener(task, listener);
            startWorker();
        } else {
            if (task.summary.isAllComplete()) {
                removeTask(task.summary.cover.CoverId);
            }
        }
    }

    /**
     * Returns true when the chapter already has download rows, which are restarted in place and
     * count as downloading again.
     * Otherwise it resets the chapter's downloaded list and requeues it from the summary,
     * returning false so the caller can add it as new.
     */
    private boolean loadChapter(DownloadTask task, long chapterId) throws DbException {
        long coverId = task.summary.cover.CoverId;
        if (task.chapterStates.size() > 0 && task.chapterStates.containsKey(chapterId)) {
            task.chapterStates.get(chapterId).state = Downloading;
            for (int i = 0; i < task.chapterStates.get(chapterId).downloads.size(); i++) {
                DownloadInfo info = task.chapterStates.get(chapterId).downloads.get(i);
                // Each saved row is restarted with the content found by chapter id and URL, so its
                // events reach the matching item.
                ManagerHub.getDownloadManager().startDownload(info, new ContentDownloadCallback(this, task, chapterId, task.summary.findContent(chapterId, info.getUrl())));
            }
            return true;
        } else {
            task.summary.downloadedContents.put(chapterId, new ArrayList<WorksContentViewModel>());
            if (task.summary.chapters.containsKey(chapterId)) {
                task.chapters.put(chapterId, task.summary.getChapter(chapterId));
            }
        }
        return false;
    }

    private void loadCover(DownloadTask task) {
        ManagerHub.getDownloadManager().downloadCover(task.summary.cover, new CoverPictureCallBack(this, task));
    }

    private synchronized void startWorker() {
        running = true;
        if (worker == null) {
            // worker marks the one loop running; the pool runs it (the Thread itself never starts)
            executor.execute(worker = new Thread(new DownloadDispatchLoop(this)));
        }
    }

    /**
     * Asked by the dispatch loop before each round. Once the queue is empty or running is cleared
     * the loop ends and is forgotten, so the next startWorker starts a new one; until then
     * startWorker starts no second loop.
     */
    synchronized boolean keepDispatching() {
        if (queue.isEmpty() || !running) {
            worker = null;
            return false;
        }
        return true;
    }

    private void checkChapters(DownloadTask task) {
        final List<Long> chapterIds = new ArrayList<Long>();

        for (Map.Entry<Long, WorksChapterViewModel> next : task.chapters.entrySet()) {
            long chapterId = next.getKey();
            // Only open chapters whose contents are not known yet are requested
            if (!task.summary.hasContents(chapterId) && next.getValue().IsClosed == EnumChapterStatus.Normal.ordinal()) {
                chapterIds.add(chapterId);
                // Requested chapters are also copied into the record, where loadChapter later
                // looks them up to requeue them.
                task.summary.chapters.put(next.getKey(), next.getValue());
            }
        }
        //服务端获取目录
        if (chapterIds.size() > 0) {
            // ChapterListCallBack stores the answer and then calls runTaskAsync, so both branches
            // end in the same step.
            ManagerHub.getServerManager().requestChapters(task.summary.cover.CoverId, chapterIds, new ChapterListCallBack(this, task, chapterIds));
        } else {
            runTaskAsync(task);
        }
    }

    void runTaskAsync(DownloadTask task) {
        executor.execute(new StartChapterDownloadsTask(this, task));
    }

    /**
     * Drops the task from the map and queue only; its downloads are left alone, so cancelTask and
     * deleteTask cancel or pause them first.
     */
    final void removeTask(long coverId) {
        DownloadTask task = getTask(coverId);
        if (task == null) {
            return;
        }
        tasksById.remove(coverId);
        queue.remove(task);

        if (task == currentTask) {
            currentTask = null;
        }
    }

    public List<DownloadTask> getTasks() {
        // A copy, so callers can iterate while tasks are added or removed.
        return new ArrayList<DownloadTask>(tasksById.values());
    }

    public void pauseTask(long coverId) throws DbException {
        DownloadTask task = getTask(coverId);
        if (task == null) {
            return;
        }
        task.status = Pause;

        // Every download of every chapter is paused and each chapter marked Pause, which
        // downloadChapter checks before running that chapter again.
        for (Map.Entry<Long, DownloadStore> entry : task.chapterStates.entrySet()) {
            for (int i = 0; i < entry.getValue().downloads.size(); i++) {
                DownloadInfo info = entry.getValue().downloads.get(i);
                ManagerHub.getDownloadManager().pauseDownload(info);
            }
            entry.getValue().state = Pause;
        }
    }

    public void startDownload(long coverId, DownloadListener listener) throws DbException {
        DownloadTask task = getTask(coverId);
        if (task == null) {
            return;
        }
        // A complete task only clears its chapter states and tells its listeners it finished.
        if (task.isFinished()) {
            task.notifyReset();
            return;
        }
        // Only chapters with known contents are looked at; an incomplete one with saved rows
        // restarts them, any other is requeued in task.chapters for the worker.
        for (Map.Entry<Long, List<WorksContentViewModel>> next : task.summary.contents.entrySet()) {
            long chapterId = next.getKey();
            if (!task.summary.isChapterComplete(chapterId)) {
                loadChapter(task, chapterId);
            }
        }
        task.status = Waiting;
        // The worker starts only when chapters are pending; chapters restarted in place are
        // already running.
        if (task.chapters.size() > 0) {
            startWorker();
        }
    }

    public void startChapterDownload(long coverId, WorksChapterViewModel chapter, DownloadListener listener) throws DbException {
        DownloadTask task = getTask(coverId);
        if (task == null) {
            return;
        }
        if (task.isFinished()) {
            task.notifyReset();
            return;
        }
        // False means the chapter had no saved rows; it is then added through addChapter, which
        // finds this task by its cover id.
        if (!loadChapter(task, chapter.ChapterId)) {
            //下载指定章节
            addChapter(task.summary, chapter, listener);
        }
    }

    public void saveCover(WorksDownloadRecord record) {
        ManagerHub.getDownloadManager().saveRecord(record);
    }

    public void addCover(WorksDownloadRecord record, DownloadListener listener) {
        DownloadTask task = new DownloadTask(this);
        task.summary = record;
        // A new cover task starts paused with no chapters; addChapterList later reuses it by cover
        // id.
        task.status = Pause;
        addListener(task, listener);
    }

    public void addChapter(WorksDownloadRecord record, WorksChapterViewModel chapter, DownloadListener listener) throws DbException {
        List<WorksChapterViewModel> chapters = new ArrayList<WorksChapterViewModel>();
        chapters.add(chapter);
        addChapterList(record, chapters, listener);
    }

    public void addChapterList(WorksDownloadRecord record, List<WorksChapterViewModel> chapters, DownloadListener listener) {
        // Reuses the registered task for this cover; otherwise a new one is made, which
        // addChapters registers only when it has pending chapters.
        DownloadTask task = getTask(record.cover.CoverId);
        if (task == null) {
            task = new DownloadTask(this);
            task.summary = record;
        }
        addChapters(task, chapters, listener);
    }

    /**
     * Returns true unless the cover has a task, the record shows the chapter as Downloading or
     * Pause, and its chapter state exists and is not Pause. An unknown cover, or a recorded
     * chapter with no state, gives true; a recorded chapter whose state is Downloading gives
     * false.
     */
    public boolean isChapterPaused(long coverId, long chapterId) {
        if (tasksById.containsKey(coverId)) {
            DownloadTask task = tasksById.get(coverId);
            if (task.summary.getChapterState(chapterId) == Downloading
                    || task.summary.getChapterState(chapterId) == Pause) {
                if (task.chapterStates.containsKey(chapterId)) {
                    return task.chapterStates.get(chapterId).state == Pause;
                }
            }
        }
        return true;
    }

    public void cancelTask(long coverId) throws DbException {
        DownloadTask task = getTask(coverId);
        if (task == null) {
            return;
        }
        for (Map.Entry<Long, DownloadStore> entry : task.chapterStates.entrySet()) {
            DownloadStore downloadStore = entry.getValue();
            if (downloadStore.downloads != null) {
                for (int i = 0; i < downloadStore.downloads.size(); i++) {
                    DownloadInfo info = downloadStore.downloads.get(i);
                    // cancelDownload also deletes each row, so a cancelled task leaves no saved
                    // rows to resume from.
                    ManagerHub.getDownloadManager().cancelDownload(info);
                }
            }
        }
        removeTask(coverId);
    }

    public void pauseChapter(long coverId, long chapterId) throws DbException {
        DownloadTask task = getTask(coverId);
        if (task == null) {
            return;
        }
        if (task.chapterStates.containsKey(chapterId)) {
            DownloadStore store = task.chapterStates.get(chapterId);

            for (int i = 0; i < store.downloads.size(); i++) {
                DownloadInfo info = store.downloads.get(i);
                ManagerHub.getDownloadManager().pauseDownload(info);
            }

            store.state = Pause;
        }
        if (task.isFinished()) {
            removeTask(coverId);
        }
    }

    public void deleteTask(long coverId) throws DbException {
        // Pausing keeps the rows in the database; only the in-memory task is dropped.
        pauseTask(coverId);
        removeTask(coverId);
    }

    public void deleteChapter(long coverId, long chapterId) throws DbException {
        DownloadTask task = getTask(coverId);
        if (task == null) {
            return;
        }
        if (task.chapterStates.containsKey(chapterId)) {
            DownloadStore downloadStore = task.chapterStates.get(chapterId);
            if (downloadStore.downloads != null) {
                for (int i = 0; i < downloadStore.downloads.size(); i++) {
                    DownloadInfo info = downloadStore.downloads.get(i);
                    // Rows are cancelled and deleted, but the chapter's entry stays in
                    // chapterStates.
                    ManagerHub.getDownloadManager().cancelDownload(info);
                }
            }
        }
        if (task.isFinished()) {
            removeTask(coverId);
        }
    }

    public DownloadTask getTask(long coverId) {
        if (tasksById.containsKey(coverId)) {
            return tasksById.get(coverId);
        }
        return null;
    }

    void downloadChapter(DownloadTask task, long chapterId) {
        DownloadStore chapterState = task.getChapterState(chapterId);
        // First run of a chapter: a fresh state is stored and the record marked dirty.
        if (chapterState == null) {
            chapterState = new DownloadStore();
            task.chapterStates.put(chapterId, chapterState);
            task.saveSummary();
        } else if (chapterState.state == Pause) {
            return;
        } else if (chapterState.downloads != null) {
            for (int i = 0; i < chapterState.downloads.size(); i++) {
                chapterState.downloads.get(i).getHandler().cancel();
            }
        }

        chapterState.downloads = new ArrayList<DownloadInfo>();
        //下载状态:下载 or 暂停
        chapterState.state = Downloading;

        //下载除了保存下目录图片外,目录对应的图集下载
        List<WorksContentViewModel> contents = task.summary.contents.get(chapterId);
        // Without stored contents the chapter stays marked Downloading with an empty download
        // list.
        if (contents == null) {
            Logger.error("NO Content!! ChapterID = " + chapterId);
            return;
        }

        for (int i = 0; i < contents.size(); i++) {
            WorksContentViewModel content = contents.get(i);

            DownloadInfo info = ManagerHub.getDownloadManager().downloadContent(task.summary.cover, chapterId, content, new ContentDownloadCallback(this, task, chapterId, content));
            // downloadContent may return null; such items get no row in the chapter's list.
            if (info != null) {
                chapterState.downloads.add(info);
            }
        }
    }
}
