/*
 * Shows one online work's details and its chapter list under a header view. initData takes the
 * work id from the intent extras, and refreshData asks the server for the cover and cancels any
 * pending update reminder for the work. showContent fills the header once workCover is set. The
 * header's read, sort and download buttons call back into onReadClick, onSortClick and
 * onDownloadClick. Reading goes through openChapter, which requests a chapter's content unless
 * that chapter is closed.
 */
package com.prirator.alwaysshow;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.prirator.alwaysshow.entity.Enum.EnumChapterStatus;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.widget.ActionCallback;
import com.prirator.alwaysshow.widget.BookInfoHeaderView;
import com.prirator.alwaysshow.widget.MenuActionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookInfoActivity extends BaseActivity implements View.OnClickListener,
        ActionCallback, MenuActionListener {

    /**
     * Backs the list under the header. sortChapters empties it and refills it from sortedChapters.
     */
    ChapterAdapter chapterAdapter;

    private BookInfoHeaderView headerView;

    private ListView chapterList;

    private ImageView shareButton;

    private long workId;

    WorkCoverModel workCover;

    /**
     * The chapters used by onReadClick and onDownloadClick. sortChapters does not reorder this
     * list; it works on sortedChapters.
     */
    List<WorksChapterViewModel> chapters;

    /**
     * The list that sortChapters reorders in place and copies into the adapter.
     */
    List<WorksChapterViewModel> sortedChapters;

    /**
     * Chapter id that onReadClick looks for first and that showContent passes to the header.
     */
    long currentChapterId;

    /**
     * Starts as new2old. onSortClick flips it before each re-sort.
     */
    private SortOrder sortOrder = SortOrder.new2old;

    /**
     * Does nothing until workCover has loaded. A closed chapter only shows a toast. Any other
     * chapter has its content requested with a ChapterContentCallback that carries the chapter and
     * index.
     */
    void openChapter(final WorksChapterViewModel chapter, int index) {

        if (workCover != null) {
            if (chapter.IsClosed == EnumChapterStatus.Closed.ordinal()) {
                DialogUtils.showToastResId(this, R.string.dialog_chapter_locked);
            } else {
                ManagerHub.getServerManager().getWorksContent(workCover.CoverId, chapter.ChapterId,
                        new ChapterContentCallback(this, chapter, index));
            }
        }
    }

    private void hook() {
    }


    /**
     * Called only from onClick after workCover is non-null. It still needs workCover.PictureUrl to
     * be non-null, because lastIndexOf is called on it.
     */
    private void shareWork() {

        final String title = getString(R.string.title_share);
        final String comment = workCover.Description;
        final String site = getString(R.string.share_site_name);
        final String siteUrl = "http://www.novel-site.example/zh-hant/";
        // The share_url format string takes the site base, the work name and the cover id as its
        // arguments.
        final String titleUrl = getString(R.string.share_url, "http://www.novel-site.example/zh-hant/",
                workCover.WorksName, workCover.CoverId);
        String imageUrl = workCover.PictureUrl;
        int index = imageUrl.lastIndexOf("?t=");
        // Strip the "?t=" query suffix from the picture url
        if (index >= 0) {
            // Cuts everything from "?t=" to the end. For example, "a.jpg?t=5" becomes "a.jpg".
            // When there is no "?t=", the url is left unchanged.
            imageUrl = imageUrl.replace(imageUrl.substring(index, imageUrl.length()), "");
        }

        // 初始化ShareSDK
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(workCover.WorksName);
        oks.setTitleUrl(titleUrl);
        oks.setText(title + comment);
        oks.setImageUrl(imageUrl);
        oks.setUrl(titleUrl);
        oks.setComment("\u611b\u6b7b\u4e86\uff01");
        oks.setSite(site);
        oks.setSiteUrl(siteUrl);
        oks.setDialogMode();

        // 启动分享GUI
        oks.show(this);
        overrideTransition = false;
    }

    /**
     * Chooses the comparator from sortOrder, sorts sortedChapters in place, then empties the
     * adapter and refills it. sortedChapters must be non-null.
     */
    final void sortChapters() {

        if (sortOrder == SortOrder.new2old) {
            Collections.sort(sortedChapters, new OrderDescComparator(this));
        } else {
            Collections.sort(sortedChapters, new OrderAscComparator(this));
        }

        chapterAdapter.clear();
        ViewUtils.addAllCompat(chapterAdapter, sortedChapters);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_book_info_online);
        super.initViews();

        chapterList = (ListView) findViewById(R.id.chapter_list);
        shareButton = (ImageView) findViewById(R.id.share_button);
        headerView = new BookInfoHeaderView(this);
        // The header is added before setAdapter below, which older ListView versions require.
        chapterList.addHeaderView(headerView);
        chapterList.setOnItemClickListener(new ChapterClickListener(this));
        // The adapter starts empty and is filled by sortChapters.
        chapterAdapter = new ChapterAdapter(this, this, 0, new ArrayList<WorksChapterViewModel>());
        chapterList.setAdapter(chapterAdapter);
        headerView.setListener(this);
        // Clears the header date until a cover arrives.
        headerView.setLastDate(null);
        shareButton.setOnClickListener(this);
        initTitleBar(null, getString(R.string.title_book_info), true);

        ShareSDK.initSDK(this);

        shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        if(getIntent().getExtras() != null){
            // The key is WorkCoverModel's simple class name. Without extras, workId stays at its
            // previous value, which is 0 on first start.
            workId = getIntent().getExtras().getLong(WorkCoverModel.class.getSimpleName());
        }
    }

    /**
     * BaseActivity.startActivity brings a book page already on the stack to the front. The new
     * intent names the work to show, so it is read and loaded as on a first start.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
        lifecycleState = LifecycleStage.onCreate;
    }

    @Override
    public void onDownloadClick() {
        Intent intent = new Intent(this, BookInfoDownloadActivity.class);
        // Packs the cover and the full chapter list into WorkDetailData. BookInfoDownloadActivity
        // reads it back with getSerializable under EXTRA_KEY.
        WorkDetailData data = new WorkDetailData();
        data.cover = workCover;
        data.chapters = chapters;
        intent.putExtra(BookInfoDownloadActivity.EXTRA_KEY, data);
        startActivity(intent);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The cover reply is handled by WorkCoverCallback.
        ManagerHub.getServerManager().getWorksCover(workId, new WorkCoverCallback(this));
        // A pending update reminder for this collected work is cancelled on the server once the page opens.
        if (ManagerHub.getReadDataManager().isWorkUpdated(workId)) {
            ManagerHub.getServerManager().cancelCollectNewUpdate(workId, new ActionResultCallback(this));
        }
        hook();
    }

    @Override
    protected void reloadOnRestart() {
        hook();
        // Redraws the existing rows without fetching anything.
        chapterAdapter.notifyDataSetInvalidated();
        showContent();
    }

    @Override
    protected void showContent() {
        super.showContent();
        if (workCover != null) {
            headerView.setData(workCover, currentChapterId);
            headerView.setLastDate(workCover.UpdateTime);
        }
    }

    @Override
    public void onAction() {
        // Calls the inherited back handling directly.
        super.onBackPressed();
    }

    @Override
    public void onReadClick() {
        // open last read chapter
        WorksChapterViewModel chapter = null;
        //Check saved chapter is still in list
        for (int i = 0; i < chapters.size(); i++) {
            // Requires chapters to be loaded, since it is read here without a null check.
            if (currentChapterId == chapters.get(i).ChapterId) {
                chapter = chapters.get(i);
                break;
            }
        }

        // Fall back to the first chapter
        if (chapter == null && chapters.size() > 0) {
            chapter = chapters.get(0);
        }

        if (chapter != null) {
            // Index 0 is passed whichever chapter was found.
            openChapter(chapter, 0);
        } else {
            DialogUtils.showToastResId(this, R.string.dialog_no_chapter);
        }
    }

    @Override
    public void onSortClick() {
        // Each tap flips the order, for example new2old to old2new. The list is then re-sorted at
        // once.
        if (sortOrder == SortOrder.new2old) {
            sortOrder = SortOrder.old2new;
        } else {
            sortOrder = SortOrder.new2old;
        }
        sortChapters();
    }

    @Override
    public void onClick(View v) {
        // Sharing waits for the cover, so shareWork always sees a non-null workCover.
        if (workCover != null && v == shareButton) {
            shareWork();
        }
    }
}
