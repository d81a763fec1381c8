/*
 * Base for a reader page that shows one chapter of a work. newInstance creates the fragment and
 * gives it the chapter data. Once the view exists and the page is visible, onLoadData marks the
 * chapter read and picks a content source: a completed download, the purchased path that goes
 * straight to onRefreshData, or a server request that ChapterContentCallback completes. Subclasses
 * render in setContents and onRefreshData and end loading in stopLoading, and the host activity
 * must be a ReaderActivity.
 */
package com.prirator.alwaysshow.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.ReaderActivity;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.fragment.base.LazyLoadFragment;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;

import java.util.List;

public abstract class ChapterBaseFragment extends LazyLoadFragment{
	

	protected WorksChapterViewModel chapter;
	protected WorkCoverModel cover;
	protected List<WorksChapterViewModel> chapters;
	protected List<WorksContentViewModel> contents;
	protected WorksDownloadRecord downloadRecord;
	protected boolean downloaded;
	protected boolean purchased;
	protected boolean showTitle = false;
	protected TextView titleView;
	/**
	 * Written by ChapterContentCallback when the server returns the chapter content.
	 */
	protected int messageCount, pollenCount;
	protected boolean  isLastChapter = false;

    /**
     * onLoadData does nothing until both are true: visible comes from setFlags, and viewCreated is
     * set by the subclass when its view is built.
     */
    protected boolean visible = false;
	protected boolean viewCreated = false;

	public static ChapterBaseFragment newInstance(Context context, Class<? extends ChapterBaseFragment> cls, int position, WorksDownloadRecord downloadRecord, WorkCoverModel cover, List<WorksChapterViewModel> chapterList, WorksChapterViewModel chapter, boolean purchased, boolean isLastChapter) {
		// The fragment gets no arguments bundle, so position and chapter data live only in the
		// fields set right after.
		ChapterBaseFragment fragment = (ChapterBaseFragment)Fragment.instantiate(context, cls.getName(), null);
		fragment.setPosition(position);
		fragment.setChapterData(downloadRecord,cover, chapterList, chapter, purchased, isLastChapter);
		return fragment;
	}
	
	protected void onTapAt(float x, float y){
		getReaderActivity().showOverlay();
	}
	
	public void setChapterData(WorksDownloadRecord downloadRecord,WorkCoverModel cover, List<WorksChapterViewModel> chapterList, WorksChapterViewModel chapter, boolean purchased_path, boolean isLastChapter){
		this.downloadRecord = downloadRecord;
		this.cover = cover;
		this.chapters = chapterList;
		this.chapter = chapter;
		this.purchased = purchased_path;
		this.isLastChapter = isLastChapter;
	}

	protected void setContents(List<WorksContentViewModel> contentList){
		this.contents = contentList;
	}
	
	public void setFlags(boolean isVisible, boolean isTitleVisible){
		this.visible = isVisible;
		this.showTitle = isTitleVisible;
	}

	@Override
	public void onLoadData() {
		if(viewCreated && visible){
			// 显示标题
			if(chapter != null){
				// The title is the position directly followed by the chapter name, e.g. position 3
				// and name "Intro" give "3Intro".
				StringBuilder builder = new StringBuilder().append(position).append("").append(chapter.ChapterName);
				if(titleView!=null){
					titleView.setText(builder.toString());
				}
				// Only a completed download counts, and with no download record the chapter is
				// refreshed or fetched instead.
				downloaded = downloadRecord != null && downloadRecord.isChapterComplete(chapter.ChapterId);
				ManagerHub.getReadDataManager().markChapterRead(chapter.ChapterId);
				if(downloaded){
					DialogUtils.showToastResId(this.getActivity(), R.string.chapter_from_download);
					setContents(downloadRecord.downloadedContents.get(chapter.ChapterId));
				}
				else if(purchased){
					DialogUtils.showToastResId(this.getActivity(), R.string.chapter_auto_purchased);
					onRefreshData();
				}
				else{
					// When the chapter is neither downloaded nor purchased, its content comes from
					// the server and ChapterContentCallback finishes loading.
					ManagerHub.getServerManager().getWorksContent(cover.CoverId, chapter.ChapterId, new ChapterContentCallback(this));
				}
			}
			else{
				// With no chapter there is nothing to fetch, so only the refresh path runs, which
				// ends loading.
				onRefreshData();
			}
		}
	}

	@Override
	public void onRefreshData() {
		// The base refresh only ends loading; subclasses call it first and then render.
		stopLoading();
	}

	public int getMessageCount() {
		return messageCount;
	}

	/**
	 * 获取花粉
	 */
	public int getPollenCount(){
		// Reads the count from the chapter model, so chapter must be set.
		return chapter.ReceivePollenCount;
	}

	protected ReaderActivity getReaderActivity(){
		return (ReaderActivity) getActivity();
	}
	protected void showNextChapter(){
		getReaderActivity().showNextChapter();
	}
	protected void showPreviousChapter(){
		getReaderActivity().showPreviousChapter();
	}
	protected abstract void stopLoading();
	
}
