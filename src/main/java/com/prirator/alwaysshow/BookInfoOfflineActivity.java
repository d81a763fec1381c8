/*
 * Shows a downloaded work's chapters in a grid, using the WorksDownloadRecord fetched by the id in
 * the intent. Outside edit mode, a tap opens a downloaded chapter in the reader, starts
 * downloading a chapter that is not downloaded, or pauses or resumes one that is downloading. In
 * edit mode, taps toggle selection and a bottom bar offers select-all and delete. updateHandler
 * receives download updates, and refreshItemView and refreshVisibleItems rebind on-screen cells to
 * the record's current state. The header's primary action fetches the online cover when the
 * network check passes.
 */
package com.prirator.alwaysshow;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.alwaysshow.download.DownloadState;
import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.entity.Enum.EnumChapterStatus;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.event.LoadingState;
import com.prirator.alwaysshow.item.DownloadChapterItem;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.EventDispatcher;
import com.prirator.alwaysshow.util.NetworkUtils;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.widget.ActionCallback;
import com.prirator.alwaysshow.widget.OfflineBookInfoHeaderView;
import com.prirator.alwaysshow.widget.SimpleCallback;
import com.prirator.alwaysshow.widget.base.FitContentGridView;

import java.util.ArrayList;
import java.util.List;

public class BookInfoOfflineActivity extends BaseActivity implements DialogInterface.OnClickListener,
        View.OnClickListener, AdapterView.OnItemClickListener, ActionCallback, SimpleCallback {

    public static final String EXTRA_ID = BookInfoOfflineActivity.class.getSimpleName();

    private OfflineBookInfoHeaderView headerView;

    private FitContentGridView chapterGrid;

    private TextView titleText;

    private Button editButton;

    LinearLayout bottomBar;

    private View selectAllButton;

    private View deleteButton;

    BookInfoOfflineChapterAdapter chapterAdapter;

    private long workId;

    /**
     * Stays null when the intent has no extras. refreshData dereferences it without a check.
     */
    WorksDownloadRecord workDownload;

    /**
     * Receives download updates. It is registered in initViews, again whenever a download
     * starts or resumes and in onResume, and unregistered in onPause.
     */
    private final Handler updateHandler = new BookInfoOfflineHandler(this);

    private boolean editMode = false;

    /**
     * The grid only has child views for visible cells, so the adapter index is shifted by the
     * first visible position. For example, first visible 12 and index 15 give child 3. The index
     * must be on screen, because getChildAt returns null otherwise.
     */
    void refreshItemView(int index) {
        int start = chapterGrid.getFirstVisiblePosition();
        DownloadChapterItem chapterView = (DownloadChapterItem) chapterGrid.getChildAt(index - start);
        WorksChapterViewModel chapter = chapterAdapter.getItem(index);
        chapterView.bind(workDownload, chapter);
        chapterView.setSelect(chapterAdapter.isSelected(index));
        chapterView.refresh();
    }

    /**
     * A closed chapter only shows a toast. Otherwise the reader gets the full sorted chapter list
     * along with the tapped chapter.
     */
    private void openChapter(WorksChapterViewModel chapter) {
        if (chapter.IsClosed == EnumChapterStatus.Closed.ordinal()) {
            DialogUtils.showToastResId(this, R.string.dialog_chapter_locked);
        } else {
            List<WorksChapterViewModel> chapters = workDownload.getSortedChapters();
            MyApplication.openReader(this, workDownload.cover, chapter, 0, true, chapters);
        }
    }

    /**
     * Skips calls that would not change the mode, so the bar animation is not replayed.
     */
    private void setEditMode(boolean edit) {

        if (edit != editMode) {
            editMode = edit;
            editButton.setText(editMode ? R.string.finish : R.string.edit);
            chapterAdapter.setSelectionMode(editMode);
            animateBottomBar(editMode);
        }
    }

    /**
     * The bar stays visible while the exit animation plays. HideViewTask is posted to run after
     * the animation's duration.
     */
    private void animateBottomBar(boolean show) {

        if (show) {
            bottomBar.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_up_in);
            bottomBar.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.pop_up_out);
            bottomBar.startAnimation(animation);
            bottomBar.postDelayed(new HideViewTask(this), animation.getDuration());
        }
    }

    /**
     * Child i corresponds to adapter position start + i, so only cells currently on screen are
     * rebound.
     */
    private void refreshVisibleItems() {
        int start = chapterGrid.getFirstVisiblePosition();
        for (int i = 0; i < chapterGrid.getChildCount(); i++) {
            DownloadChapterItem chapterView = (DownloadChapterItem) chapterGrid.getChildAt(i);
            int index = start + i;
            WorksChapterViewModel chapter = chapterAdapter.getItem(index);
            chapterView.bind(workDownload, chapter);
            chapterView.setSelect(chapterAdapter.isSelected(index));
            chapterView.refresh();
        }
    }

    private void requestWorkCover() {
        ManagerHub.getServerManager().getWorksCover(workId, new BookInfoOfflineCoverCallback(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_book_info_offline);
        super.initViews();

        headerView = (OfflineBookInfoHeaderView) findViewById(R.id.header_view);
        chapterGrid = (FitContentGridView) findViewById(R.id.chapter_grid);
        titleText = (TextView) findViewById(R.id.title_text);
        editButton = (Button) findViewById(R.id.edit_button);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        selectAllButton = findViewById(R.id.select_all_button);
        deleteButton = findViewById(R.id.delete_button);

        chapterGrid.setOnItemClickListener(this);
        chapterAdapter = new BookInfoOfflineChapterAdapter(this, this, 0, new ArrayList<WorksChapterViewModel>());
        chapterGrid.setAdapter(chapterAdapter);

        headerView.setListener(this);
        headerView.setLastDate(null);
        editButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        initTitleBar(null, getString(R.string.title_book_info), true);
        // Registers as soon as the views exist, so updates reach the grid from the start.
        ManagerHub.getDownloadTaskManager().registerHandler(updateHandler);
    }

    @Override
    protected void initData() {
        if (getIntent().getExtras() != null) {
            // Without extras, both workId and workDownload keep their defaults.
            workId = getIntent().getExtras().getLong(EXTRA_ID);
            workDownload = ManagerHub.getDownloadTaskManager().getRecord(workId);
        }
    }

    @Override
    public void onPrimaryAction() {
        // This activity is passed to checkNetwork as a listener. Its dialog onClick also requests
        // the cover when the positive button is pressed.
        if (NetworkUtils.checkNetwork(this, this, null)) {
            requestWorkCover();
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        chapterAdapter.clear();
        // Reloads the grid from the record's sorted chapters every time.
        ViewUtils.addAllCompat(chapterAdapter, workDownload.getSortedChapters());
        showContent();
    }

    @Override
    protected void reloadOnRestart() {
        super.reloadOnRestart();
        showContent();
    }

    @Override
    protected void showContent() {
        super.showContent();
        // Posts a LoadingState of false through the event dispatcher.
        EventDispatcher.getInstance().post(new LoadingState(false));
        if (workDownload != null) {
            headerView.setWorkCoverModel(workDownload);
            headerView.setLastDate(workDownload.createTime);
            titleText.setText(getString(R.string.fmt_read_from_last, workDownload.cover.LastChapterName));
            chapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAction() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first, and only a second back leaves the screen.
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            requestWorkCover();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == editButton) {
            setEditMode(!editMode);
        } else if (v == selectAllButton) {
            if (editMode) {
                chapterAdapter.selectAll();
            }
        } else if (v == deleteButton) {
            List<WorksChapterViewModel> chapters = chapterAdapter.getSelectedItems();
            // Deletes the selected chapters from the download record, clears the selection, and
            // rebinds the visible cells so their new state shows.
            ManagerHub.getDownloadTaskManager().deleteChapters(workDownload.cover.CoverId, chapters);
            chapterAdapter.clearSelection();
            refreshVisibleItems();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editMode) {
            // In edit mode a tap only toggles that cell's selection.
            chapterAdapter.setSelected(position, !chapterAdapter.isSelected(position));
        } else {
            WorksChapterViewModel chapter = chapterAdapter.getItem(position);
            // The chapter's download state decides between opening, starting, resuming or pausing.
            DownloadState downloadState = workDownload.getChapterState(chapter.ChapterId);
            if (downloadState == DownloadState.HasDownload) {
                openChapter(chapter);
            } else if (downloadState == DownloadState.Normal) {
                MyApplication.downloadChapter(this, 4, workDownload.cover, chapter);
                // Registering again after a start keeps progress updates flowing to this grid.
                ManagerHub.getDownloadTaskManager().registerHandler(updateHandler);
            } else if (downloadState == DownloadState.Downloading) {
                // A chapter in the Downloading state may be paused. isPaused tells resume apart
                // from pause.
                if (ManagerHub.getDownloadTaskManager().isPaused(workDownload.cover.CoverId, chapter.ChapterId)) {
                    MyApplication.downloadChapter(this, 5, workDownload.cover, chapter);
                    ManagerHub.getDownloadTaskManager().registerHandler(updateHandler);
                } else {
                    ManagerHub.getDownloadTaskManager().pauseDownload(workDownload.cover.CoverId, chapter.ChapterId);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A download still running while the screen was paused goes on updating the grid.
        ManagerHub.getDownloadTaskManager().registerHandler(updateHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops grid updates while the screen is not in front. onResume registers the handler
        // again.
        ManagerHub.getDownloadTaskManager().unregisterHandler(updateHandler);
    }
}
