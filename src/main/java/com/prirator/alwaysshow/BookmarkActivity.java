/*
 * Lists recently read works as a single-choice list. Choosing an item fetches that work's cover
 * from the server. openBookmarkedChapter takes a fetched cover, finds the chapter whose id matches
 * the chosen item, and opens it in the reader unless it is closed.
 */
package com.prirator.alwaysshow;

import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.Enum.EnumChapterStatus;
import com.prirator.alwaysshow.entity.GetWorksRecentlyViewModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.server.entity.GetWorksCoverResponse;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;

import java.util.ArrayList;

public class BookmarkActivity extends SingleChoiceListActivity<GetWorksRecentlyViewModel> {

    /**
     * Stops at the first chapter whose id matches. If none matches, nothing is shown.
     */
    void openBookmarkedChapter(GetWorksCoverResponse cover) {
        for (int i = 0; i < cover.WorksChapterList.size(); i++) {
            WorksChapterViewModel chapter = cover.WorksChapterList.get(i);
            if (chapter.ChapterId == selectedItem.ChapterId) {
                if (chapter.IsClosed == EnumChapterStatus.Closed.ordinal()) {
                    DialogUtils.showToastResId(this, R.string.dialog_chapter_locked);
                } else {
                    MyApplication.openReader(this, cover.WorksCoverView, chapter, 0,
                            false, cover.WorksChapterList);
                }
                break;
            }
        }
    }

    private void loadCover() {
        // Reads selectedItem, so the superclass must store the choice before this runs, as
        // setSelectedItem does.
        ManagerHub.getServerManager().getWorksCover(selectedItem.CoverId, new BookmarkCoverCallback(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar(null, getString(R.string.title_bookmark), true);
    }

    @Override
    protected void setSelectedItem(GetWorksRecentlyViewModel item) {
        super.setSelectedItem(item);
        loadCover();
    }

    @Override
    protected ArrayAdapter<GetWorksRecentlyViewModel> createAdapter() {
        return new BookmarkAdapter(this, this, new ArrayList<GetWorksRecentlyViewModel>());
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The recent-works reply goes to BookmarkRecentCallback.
        ManagerHub.getServerManager().getRecentWorks(new BookmarkRecentCallback(this));
    }
}
