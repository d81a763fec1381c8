/*
 * Backs the reader's ViewPager with one fragment per chapter. getItem builds a fragment whose
 * class depends on the work type, instantiateItem then pushes the chapter data into whichever
 * fragment the manager returns, and setPrimaryItem tracks the visible fragment so refreshCurrent
 * can reach it. Pages taken off screen are removed from the FragmentManager, so returning to them
 * builds a fresh fragment.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.entity.Enum.EnumWorksType;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.fragment.ChapterBaseFragment;
import com.prirator.alwaysshow.fragment.ChapterWebFragment;
import com.prirator.alwaysshow.fragment.ScrollableListFragment;
import com.prirator.alwaysshow.fragment.WorksListFragment;

import java.util.List;

// 用于章节内容的ViewPager的适配器
public class ChapterPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    protected WorksDownloadRecord downloader;
    protected WorkCoverModel work;
    protected List<WorksChapterViewModel> chapters;

    private boolean readOnly;
    public ChapterPagerAdapter(Context context, FragmentManager fragmentManager, WorksDownloadRecord downloader, WorkCoverModel work, List<WorksChapterViewModel> chapters, boolean readOnly){
        super(fragmentManager);
        this.context = context;
        this.downloader = downloader;
        this.work = work;
        this.chapters = chapters;
        this.readOnly = readOnly;
    }

    public int getLastPosition() {
        return getCount() - 1;
    }

    // 通过数据创建fragment
    public ChapterBaseFragment createFragment(int position) {
        if (position < 0)
            return null;

        WorksChapterViewModel chapter = chapters.get(position);
        ChapterBaseFragment chapterFragment = null;
        boolean isLastChapter = isLastChapter(chapter);
        // 文字类型
        if (work.WorksType == EnumWorksType.OriginalNovel.ordinal()) {
            // Novels use the web fragment, illustrations the scrollable list fragment, and every
            // other work type the works list fragment; WorksType is compared with enum ordinals.
            chapterFragment = ChapterBaseFragment.newInstance(context, ChapterWebFragment.class, position, this.downloader, this.work, chapters, chapter, readOnly, isLastChapter);
        }
        // 长图
        else if (work.WorksType ==EnumWorksType.Illustration.ordinal()) {
            chapterFragment = ChapterBaseFragment.newInstance(context, ScrollableListFragment.class, position, this.downloader, this.work, chapters, chapter, readOnly, isLastChapter);
        }
        // 其他类型
        else {
            chapterFragment = ChapterBaseFragment.newInstance(context, WorksListFragment.class, position, this.downloader, this.work, chapters, chapter, readOnly, isLastChapter);
        }
        return chapterFragment;
    }

    // 判断是否是最后一章
    public boolean isLastChapter(WorksChapterViewModel chapter) {
        // Compares ChapterId with the last element, so chapters must be non-empty for a non-null
        // chapter; a null chapter returns false without touching the list.
        return chapter != null && chapters.get(getLastPosition()).ChapterId == chapter.ChapterId;
    }
    // 根据章节模型获取索引
    public int indexOfChapter(WorksChapterViewModel key) {
        int index = 0;
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                WorksChapterViewModel chapter = chapters.get(i);
                if (chapter != null && chapter.ChapterId == key.ChapterId) {
                    return i;
                }
            }
            // No match falls back to the last index, so with five chapters a missing id gives 4;
            // an empty list gives -1 and a null list gives 0.
            index = chapters.size() - 1;
        }
        return index;
    }

    // 获取章节数据
    public WorksChapterViewModel getChapter(int position) {
        return chapters.get(position);
    }

    // 刷新当前数据
    public void refreshCurrent() {
        // Only the fragment last made primary is refreshed; before the first setPrimaryItem
        // nothing happens.
        if (currentFragment != null) {
            currentFragment.onRefreshData();
        }
    }

    // 获取当前数据
    private ChapterBaseFragment currentFragment;
    public ChapterBaseFragment getCurrentFragment() {
        return currentFragment;
    }

    // 移除不用的项目
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 删除动作
        FragmentTransaction trans = ((ChapterBaseFragment) object).getFragmentManager().beginTransaction();
        // The fragment is removed rather than detached as the base adapter does, so its state is
        // dropped and instantiateItem later creates a new one through getItem.
        trans.remove((ChapterBaseFragment) object);
        trans.commit();
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }


    @Override
    public int getItemPosition(Object object) {
        // Every fragment the pager asks about is told to load its data again, which happens when
        // notifyDataSetChanged runs; the position answer itself comes from the base class.
        if (object instanceof ChapterBaseFragment) {
            ((ChapterBaseFragment) object).onLoadData();
        }

        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    // 创建viewPage时的处理
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The base class returns the fragment already held for this position or one made by
        // getItem; either way its position and chapter data are set again here, so a kept fragment
        // shows the current list.
        ChapterBaseFragment fragment = (ChapterBaseFragment) super.instantiateItem(container, position);
        // 设置章节数据
        WorksChapterViewModel chapter = chapters.get(position);
        fragment.setPosition(position);
        fragment.setChapterData(downloader, work, chapters, chapter, readOnly, isLastChapter(chapter));

        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // 刷新状态标记
        if (currentFragment != null && currentFragment != object) {
            // The previous page loses its current flag before the new page gains it.
            currentFragment.setFlags(false, false);
        }

        // Loading runs only when the primary page changes, since the pager can call this many
        // times for the same page.
        if (currentFragment != object) {
            currentFragment = ((ChapterBaseFragment) object);
            // 当前视图标记
            currentFragment.setFlags(true, false);
            currentFragment.onLoadData();
        }

        super.setPrimaryItem(container, position, object);
    }
}
