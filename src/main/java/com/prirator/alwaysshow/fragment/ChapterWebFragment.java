/*
 * Renders a chapter as HTML inside a pull-to-refresh WebView. Setting the contents starts the
 * load: a downloaded chapter is read from the local path in the first content entry, and otherwise
 * that entry is downloaded and ChapterFileCallback takes over. Both paths fill the page renderer
 * and then call onRefreshData, which applies the day or night colors and the font size from the
 * system config and loads the built HTML. A pull down or up moves to the previous or next chapter,
 * and short taps become onTapAt.
 */
package com.prirator.alwaysshow.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.ArticleHtmlBuilder;
import com.prirator.alwaysshow.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ChapterWebFragment extends ChapterBaseFragment {
	
	/**
	 * Index 0 is used when night mode is off and index 1 when it is on; see onRefreshData.
	 */
	private final int[] textColorIds = new int[] { R.color.novel_day_text,  R.color.novel_night_text };

	PullToRefreshWebView pullRefreshWebView;
	/**
	 * Holds the chapter text from loading until rendering; it is created in initView, so contents
	 * can only be loaded after the view exists.
	 */
	ArticleHtmlBuilder pageRenderer;
	/**
	 * Shared with ChapterTouchListener: touchPending stays true from a down until an up or a move
	 * past 50 pixels, and touchDownPoint is where the down happened.
	 */
	boolean touchPending = false;
	PointF touchDownPoint;

	@Override
	protected void initView(View parentView) {
		super.initView(parentView);
		// Marks the view as ready, which onLoadData and onRefreshData both check.
		viewCreated = true;
		pageRenderer = new ArticleHtmlBuilder();
		titleView = (TextView)parentView.findViewById(R.id.chapter_text_title);
		pullRefreshWebView = (PullToRefreshWebView)parentView.findViewById(R.id.chapter_webview);
		pullRefreshWebView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_goto_prevchapter));  
		// BOTH allows a pull from either end: down for the previous chapter, up for the next.
		pullRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshWebView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_gotoindex));
		pullRefreshWebView.getLoadingLayoutProxy().setRefreshingLabel(getString(2131165256));
		pullRefreshWebView.setOnRefreshListener(new ChapterRefreshListener(this));
		pullRefreshWebView.getRefreshableView().setOnTouchListener(new ChapterTouchListener(this));
		pullRefreshWebView.getRefreshableView().setOnLongClickListener(new ChapterLongClickListener(this));
		
		SystemConfigEntity config = ManagerHub.getSystemConfigManager().getSystemConfig();
		if(!config.isNovelNightMode)
		{
			pullRefreshWebView.getRefreshableView().setBackgroundColor(getResources().getColor(R.color.novel_day_background));
		}
		else
		{
			pullRefreshWebView.getRefreshableView().setBackgroundColor(getResources().getColor(R.color.novel_night_background));
		}
	}
	
	@Override
	protected void setContents(List<WorksContentViewModel> contents){
		super.setContents(contents);
		loadContent();
	}
	
	private void loadContent(){
		if(downloaded){
			loadFromFile();
		}
		else{
			downloadContent();
		}
	}
	
	
	private void downloadContent(){
		// Only the first content entry is downloaded, so contents must not be empty.
		ManagerHub.getDownloadManager().downloadChapterContent(cover, chapter, contents.get(0), new ChapterFileCallback(this));
	}

	private void loadFromFile(){
		// Here ContentUrl is used as a local file path.
		File chapterFile = new File(contents.get(0).ContentUrl);
		try {
			// 文件输入流
			FileInputStream inputStream = new FileInputStream(chapterFile);
			InputStreamReader isr = new InputStreamReader(inputStream);
			try {
				pageRenderer.setContent(StreamUtils.readAllBytes(inputStream), isr.getEncoding());
			} finally {
				isr.close();
			}
			onRefreshData();

		} catch (IOException e) {
			e.printStackTrace();			
		}
	}

	@Override
	public void onRefreshData(){
		super.onRefreshData();
		if(viewCreated){
			SystemConfigEntity config = ManagerHub.getSystemConfigManager().getSystemConfig();
			// The config stores an index into FONT_SIZES, not a size.
			int fontSize = SystemConfigEntity.FONT_SIZES[config.currentFontSize];
			if(!config.isNovelNightMode){
				pullRefreshWebView.getRefreshableView().setBackgroundColor(getResources().getColor(R.color.novel_day_background));
				pageRenderer.setTextColor(getActivity().getResources().getColor(textColorIds[0]));
			}
			else
			{
				pullRefreshWebView.getRefreshableView().setBackgroundColor(getResources().getColor(R.color.novel_night_background));
				pageRenderer.setTextColor(getActivity().getResources().getColor(textColorIds[1]));
			}
			pageRenderer.setTextSize(fontSize);
			pageRenderer.setTitle(chapter.ChapterName);
			// Cache and history are cleared, so the WebView keeps no earlier page to go back to.
			pullRefreshWebView.getRefreshableView().clearCache(true);
			pullRefreshWebView.getRefreshableView().clearHistory();
			// The HTML string is loaded directly with no base URL and is declared as UTF-8.
			pullRefreshWebView.getRefreshableView().loadDataWithBaseURL(null, pageRenderer.toHtml(), "text/html", "utf-8", null);
		}
	}
	
	float distance(PointF a, PointF b)
	{
		float dx = a.x-b.x;
		float dy = a.y-b.y;
		// Euclidean distance; e.g. points (30, 40) and (0, 0) are exactly 50 apart, which still
		// counts as a tap because the check is strictly greater.
		return (float)Math.sqrt(dx*dx+dy*dy);
	}
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_chapter_web, null);
		initView(rootView);
		return rootView;
	}

	private void scheduleRefreshDone(){
		Handler handler = new Handler();
		// Posted on the handler of the calling thread, so a second onRefreshComplete runs 1000 ms
		// later.
		handler.postDelayed(new RefreshDelayTask(this), 1000);
	}

	@Override
	protected void stopLoading() {
		// Restoring BOTH and completing the refresh ends the pull indicator; if the view still
		// reports refreshing, a delayed completion is scheduled.
		pullRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshWebView.onRefreshComplete();
		if(pullRefreshWebView.isRefreshing()){
			scheduleRefreshDone();
		}
	}


}
