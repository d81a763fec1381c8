/*
 * A row in the downloading list showing a download task's title, cover and chapter progress, plus
 * a checkbox in select mode. setup and refresh override CheckItem hooks: setup inflates the layout
 * and binds the views, and refresh draws from the task and the inherited selectMode and selected
 * flags. setDownloadData stores the task and then calls refresh, so every later redraw uses the
 * same task.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.download.DownloadStore;
import com.prirator.alwaysshow.download.DownloadTask;
import com.prirator.alwaysshow.widget.WorkFrontCoverView;

//下载中页面Item
public class OfflineDownloadingItem extends CheckItem<DownloadStore> {
	private WorkFrontCoverView coverView;
	private TextView titleView;
	private ProgressBar progressBar;
	private TextView progressText;
	private RadioButton checkBox;
	private DownloadTask downloadData;
	
	public OfflineDownloadingItem(Context context) {
		super(context);
	}

	public OfflineDownloadingItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OfflineDownloadingItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Needs downloadData with a summary and cover set. Progress is completed chapters out of all
	 * chapters, e.g. 3 of 10 shows "3/10" with the bar at 3 of max 10. An empty contents list
	 * gives the bar a max of 0.
	 */
	@Override
	protected void refresh() {
		super.refresh();
		
		titleView.setText(downloadData.summary.cover.WorksName);
		coverView.setWorkModel(downloadData.summary);
		
		int totalCount = downloadData.summary.contents.size();
		int downloaded = downloadData.summary.countCompletedChapters();
		progressText.setText(String.format("%d/%d", downloaded, totalCount));
		progressBar.setMax(totalCount);
        progressBar.setProgress(downloaded);
        checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selected);

	}
	
	@Override
	protected void setup(Context context) {
		super.setup(context);
		
		// Inflated without a parent and then added, so the root's layout params from the XML are
		// not applied.
		View v = LayoutInflater.from(context).inflate(R.layout.item_download_works, null);
        addView(v);

        // In the layout editor the views are left unbound, so refresh must not run there.
        if (isInEditMode()) {
            return;
        }

        coverView = (WorkFrontCoverView) v.findViewById(R.id.work_cover);
        checkBox = (RadioButton) v.findViewById(R.id.checkbox);
        titleView = (TextView) v.findViewById(R.id.label_title);
        progressText= (TextView) v.findViewById(R.id.label_progress);
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
	}
	
	public void setDownloadData(DownloadTask data){
		this.downloadData = data;
		refresh();
	}
}
