/*
 * Base reader for a work's chapters, with one chapter per pager page. initData reads a
 * ReadingState from the intent extras, and initViews builds a ChapterPagerAdapter over those
 * chapters. Subclasses call setupOverlay to lay a PlayerControlPopup over the page; its buttons
 * call back into the PlayerControlListener methods here. refreshData loads only in preview mode,
 * when mobile data is allowed, or on Wi-Fi. showContent pushes the settings to the overlay and the
 * background, moves the pager to currentChapter and saves the settings.
 */
package com.prirator.alwaysshow;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirator.alwaysshow.adapter.ChapterPagerAdapter;
import com.prirator.alwaysshow.event.LoadingState;
import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.entity.Enum.EnumWorksType;
import com.prirator.alwaysshow.entity.Enum.MessageType;
import com.prirator.alwaysshow.entity.Enum.ReportSendType;
import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.EventDispatcher;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.NetworkUtils;
import com.prirator.alwaysshow.widget.PlayerControlListener;
import com.prirator.alwaysshow.widget.PlayerControlPopup;
import com.prirator.alwaysshow.widget.base.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品閱讀器抽象類
 */
public abstract class ReaderActivity extends BaseActivity implements PlayerControlListener {
    /**
     * Also the extras key under which initData expects the ReadingState.
     */
    public static final String TAG = ReaderActivity.class.getSimpleName();
    /**
     * Stays -1 until initData reads a chapterIndex; onBackClick saves this value as the reading
     * position.
     */
    protected int pageIndex = -1;
    /**
     * Set by each openChapter call to record whether that opening came from a user action.
     */
    protected boolean fromUser = false;

    protected WorkCoverModel work;
    /**
     * Copied from the ReadingState in initData; the chapter lookups walk this list and may meet
     * null entries.
     */
    protected List<WorksChapterViewModel> chapters;
    protected WorksChapterViewModel currentChapter;
    protected boolean isPreview;
    /**
     * System config loaded in initViews; the overlay callbacks change it, and showContent or
     * onOrientationClick save it.
     */
    protected SystemConfigEntity settings;
    protected WorksDownloadRecord downloadInfo;
    protected NoScrollViewPager pager;
    protected ChapterPagerAdapter pagerAdapter;
    protected ViewGroup container;
    protected PlayerControlPopup overlay;

    /**
     * Settings are written after each change in showContent and onOrientationClick.
     */
    private void saveSettings(){
        ManagerHub.getDbManager().saveSystemConfig(settings);
    }

    /**
     * Asks the server for the user's info; the reply goes to a RefreshCallback bound to this
     * activity.
     */
    final void loadUserInfo() {
        ManagerHub.getServerManager().fetchUserInfo(new RefreshCallback(this));
    }

    @Override
    protected void initViews(){
        setContentView(R.layout.activity_panel_host);

        super.initViews();

        settings = ManagerHub.getSystemConfigManager().getSystemConfig();
        pager = (NoScrollViewPager)findViewById(R.id.container);
        // The adapter receives downloadInfo, work, chapters and isPreview as they stand at this
        // point, so initData must have filled them before this runs.
        pagerAdapter = new ChapterPagerAdapter(this, getSupportFragmentManager(), downloadInfo, work, chapters, isPreview);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * 編輯浮動視窗的內容
     */
    protected void setupOverlay(@LayoutRes int configId){
        // The overlay sits in its own full-screen FrameLayout added over the existing content.
        // setupOverlay must run before refreshData or showContent, because both use overlay.
        container = new FrameLayout(this);
        addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        overlay = new PlayerControlPopup(this, container, configId);
        overlay.setListener(this);
    }

    /**
     * 显示指定章节的内容
     */
    @Override
    public void onChapterSelected(WorksChapterViewModel chapter) {
        openChapter(chapter, false);
    }

    /**
     * 显示指定章节的内容
     *
     * @param chapter 要显示的章节实例
     * @param fromUser 是否由用户操作导致
     */
    protected void openChapter(WorksChapterViewModel chapter, boolean fromUser) {
        if (chapter == null) {
            return;
        }

        currentChapter = chapter;
        this.fromUser = fromUser;
        int index = pagerAdapter.indexOfChapter(chapter);

        // The pager moves and the current page refreshes only when the page changes; reopening the
        // chapter already shown just updates currentChapter and fromUser.
        if (pager.getCurrentItem() != index) {
            pager.setCurrentItem(index);
            pagerAdapter.refreshCurrent();
        }
    }

    @Override
    protected void initData(){
        Bundle bundle = getIntent().getExtras();
        // The state is stored under TAG; without it, the fields keep their defaults, leaving work
        // null and pageIndex at -1.
        ReadingState state = (ReadingState) bundle.getSerializable(TAG);
        if (state != null) {
            isPreview = state.isLocked;
            work = state.cover;
            pageIndex = state.chapterIndex;
            currentChapter = state.chapter;
            // Copied, so later edits to chapters do not reach the list inside the passed state.
            chapters = new ArrayList<>(state.chapters);
            downloadInfo = ManagerHub.getDownloadTaskManager().getRecord(work.CoverId);
        }
    }

    @Override
    public void onFontSizeChanged(int level){
        // The level is stored as given; showContent then clamps it to the font-size table and
        // saves it.
        settings.currentFontSize = level;
        showContent();
    }

    public void showNextChapter() {
        WorksChapterViewModel nextChapter = findNextChapter();
        if (nextChapter == null) {
            // 没有下一章节时提示用户
            DialogUtils.showToastResId(this, R.string.msg_work_last_chapter);

            // With no next chapter, the current chapter is reopened and flagged as a user action.
            openChapter(currentChapter, true);
        } else {
            openChapter(nextChapter, false);
        }
    }

    @Override
    public void onScrollVelocityChanged(int level){
        settings.currentScrollVelocityIndex = level;
        showContent();
    }

    public void setScrollLocked(boolean locked){
        pager.setNoScroll(locked);
    }

    @Override
    public String getPageTitle(){
        String type = getString(ManagerHub.getReadDataManager().getWorksTypeNameResId(work.WorksType));
        return "\u95b1\u8b80" + type;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // On a restart, the content already loaded is kept and nothing below runs.
        if (lifecycleState == LifecycleStage.onRestart) {
            return;
        }

        // Shows the loading state; showContent later posts the matching false event.
        EventDispatcher.getDefault().post(new LoadingState(true));
        if (work == null) {
            // Without a work there is nothing to read, so the only thing shown is a dialog with a
            // Back entry.
            DialogUtils.showListDialog(this, new String[]{"Back"}, null);
        } else {
            overlay.setChapters(isPreview, downloadInfo, chapters);

            // Content loads for previews, when the stored config allows mobile data, or on Wi-Fi;
            // otherwise the reader closes through onBackPressed. This check reads the config from
            // the manager, not from the settings field.
            if (isPreview || ManagerHub.getSystemConfigManager().getSystemConfig().isUse3G || NetworkUtils.checkWifi(this)) {
                showContent();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    protected void showContent() {
        super.showContent();
        EventDispatcher.getDefault().post(new LoadingState(false));

        // Novels and all other types keep separate night-mode flags; the same split picks the
        // background below.
        if (work.WorksType == EnumWorksType.OriginalNovel.ordinal()) {
            overlay.setHighlighted(settings.isNovelNightMode);
        } else {
            overlay.setHighlighted(settings.isComicNightMode);
        }

        if(pagerAdapter.getCurrentFragment() != null){
            overlay.setPollenCount(pagerAdapter.getCurrentFragment().getPollenCount());
        }

        // 设定文字的大小选项
        settings.currentFontSize = settings.currentFontSize > SystemConfigEntity.FONT_SIZES.length - 1 ? 1 : settings.currentFontSize;
        // The line above resets an out-of-range index to 1. With four sizes, an index of 4 or more
        // becomes 1, while 0 to 3 stay as they are.
        overlay.setFontSizeLabels(SystemConfigEntity.FONT_SIZES, settings.currentFontSize);

        // 设定自动滚动的选项
        overlay.setScrollVelocityLabels(SystemConfigEntity.SCROLL_VELOCITIES, settings.currentScrollVelocityIndex);

        overlay.setOrientationIcon(settings.readerOrientation);

        // 调整内容部分的背景图片
        if (work.WorksType == EnumWorksType.OriginalNovel.ordinal()) {
            if (settings.isNovelNightMode) {
                contentContainer.setBackgroundResource(R.drawable.bg_spider_web);
            } else {
                contentContainer.setBackgroundResource(R.drawable.ic_bg_paper);
            }
        } else {
            if (settings.isComicNightMode) {
                contentContainer.setBackgroundResource(R.drawable.bg_spider_web);
            } else {
                contentContainer.setBackgroundResource(R.drawable.ic_bg_paper);
            }
        }

        // Reapplies currentChapter so the pager shows it after a settings or configuration change,
        // then saves the settings and refreshes the current page.
        openChapter(currentChapter, false);
        saveSettings();
        pagerAdapter.refreshCurrent();
    }

    /**
     * 开始显示上一的章节
     */
    public void showPreviousChapter() {
        WorksChapterViewModel previousChapter = findPreviousChapter();
        if (previousChapter == null) {
            DialogUtils.showToastResId(this, R.string.msg_work_first_chapter);

            openChapter(currentChapter, true);
        } else {
            openChapter(previousChapter, true);
        }
    }

    /**
     * 找到要显示的下一章节
     *
     * @return 章节的实例；若无下一章节，则返回null
     */
    protected WorksChapterViewModel findNextChapter() {
        WorksChapterViewModel nextChapter = null;
        // Example: with ids 10, 11 and 12 and current 11, the result is 12. With current 12, i + 1
        // equals the size, so the loop ends and null is returned. Entry i + 1 is returned as it
        // is, even if it is null.
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i) == null) {
                continue;
            }
            if (chapters.get(i).ChapterId == currentChapter.ChapterId && i + 1 < chapters.size()) {
                nextChapter = chapters.get(i + 1);
                break;
            }
        }

        return nextChapter;
    }

    /**
     * 找到要显示的上一章节
     *
     * @return 章节的实例；若无上一章节，则返回null
     */
    protected WorksChapterViewModel findPreviousChapter() {
        WorksChapterViewModel previousChapter = null;
        for (int i = 0; i < chapters.size(); i++) {
            // Index 0 has no predecessor, so the first chapter yields null. Null entries are
            // skipped, as findNextChapter does.
            if (i < 1 || chapters.get(i) == null) {
                continue;
            }
            // Example: with ids 10, 11 and 12 and current 11, the result is 10. With current 10,
            // its index 0 is skipped and null is returned. Entry i - 1 may itself be null.
            if (chapters.get(i).ChapterId == currentChapter.ChapterId) {
                previousChapter = chapters.get(i - 1);
                break;
            }
        }

        return previousChapter;
    }

    public void showOverlay() {
        overlay.show();
    }

    @Override
    public void onBackClick(){
        // Back handling runs first; after that, the bookmark is written, keyed by CoverId and
        // ChapterId.
        super.onBackPressed();
        if (work != null && currentChapter != null && work.WorksType != EnumWorksType.Illustration.ordinal()) {   // 插畫類型的圖片,不需要紀錄閱讀進度
            ManagerHub.getReadDataManager().saveBookmark(work.CoverId, currentChapter.ChapterId, pageIndex);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws with the current settings after a rotation or other configuration change that
        // the activity handles itself.
        showContent();
    }

    @Override
    protected void onPause() {
        overlay.hide();
        super.onPause();
    }

    @Override
    public void onOrientationClick() {
        // Only portrait and landscape are switched; any other requested orientation, such as
        // unspecified, is left as it is. The new value is saved before it is requested.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            settings.readerOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            saveSettings();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            settings.readerOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            saveSettings();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onNightModeClick() {
        if (work.WorksType == EnumWorksType.OriginalNovel.ordinal()) {
            // The overlay gets the flipped value first, then the flag itself flips; showContent
            // then reapplies the highlight and the background and saves the change.
            overlay.setHighlighted(!settings.isNovelNightMode);
            settings.isNovelNightMode = settings.isNovelNightMode ? false : true;
        } else {
            overlay.setHighlighted(!settings.isComicNightMode);
            settings.isComicNightMode = settings.isComicNightMode ? false : true;
        }

        showContent();
    }

    @Override
    public void onMessagesClick() {
        MyApplication.openMessage(this, MessageType.Chapter.ordinal(), currentChapter.CoverId, currentChapter.ChapterId, pagerAdapter.getCurrentFragment().getMessageCount());
    }

    @Override
    public void onChapterListClick(){
        int index = pagerAdapter.indexOfChapter(currentChapter);
        overlay.showChapterList(index);
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onReportClick() {
        MyApplication.openReport(this, ReportSendType.Chapter, currentChapter.ChapterId);
    }

    @Override
    public void onGivePollenClick(){
        // When the server manager's isLoggedIn() check fails, the login prompt opens and nothing is sent.
        if (!ManagerHub.getServerManager().isLoggedIn()) {
            MyApplication.showLoginPrompt(this);
            return;
        }

        // Each tap sends one pollen, and only while the session balance is above zero; the reply
        // goes to PollenCallback.
        if (ManagerHub.getUserSession().getUserInfo().NowPollen > 0) {
            ManagerHub.getServerManager().givePollen(work.CoverId, currentChapter.ChapterId, 1, new PollenCallback(this));
        } else {
            // 您的花粉余额不足
            DialogUtils.showToastResId(this, R.string.error_please_recharge_pollen);
        }
    }

    public void refresh() {
        showContent();
    }
}
