/*
 * Shows one chapter in a download list, with a state-colored title, a progress bar while parts are
 * missing, and a check mark in select mode. bind stores the download record and the chapter, then
 * calls the inherited update. refresh runs the base refresh, reads the chapter's state and counts
 * from the record, and sets each view from them.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.download.DownloadState;
import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;

public class DownloadChapterItem extends CheckItem<WorksChapterViewModel> {

	private TextView titleView;
	private ViewGroup checkView;
	private ViewGroup progressContainer;
	private ProgressBar progressBar;
	private TextView progressText;

	private WorksChapterViewModel chapter;
	private WorksDownloadRecord record;

	// text colors and backgrounds, indexed by download state
	private final int[] stateColors = new int[] { 2131296304, 2131296304, 2131296293 };
	/**
	 * Both arrays have three entries and are indexed by the DownloadState ordinal, so every
	 * state's ordinal must be below 3.
	 */
	private final int[] stateBackgrounds = new int[] { 2130837699, 2130837699,
			2131296304 };

	public DownloadChapterItem(Context context) {
		super(context);
	}

	@Override
	public void refresh() {
		super.refresh();
		titleView.setText(chapter.ChapterName);
		DownloadState state = record.getChapterState(chapter.ChapterId);
		titleView.setBackgroundResource(stateBackgrounds[state.ordinal()]);
		titleView.setTextColor(getContext().getResources().getColor(stateColors[state.ordinal()]));

		int total = record.getContentCount(chapter.ChapterId);
		int downloaded = record.getDownloadedCount(chapter.ChapterId);
		// Progress shows only while parts are missing; a total of 0 also hides it. For 21 of 50,
		// value is 0.42 and progress rounds to 42, kept as a float, so the text reads "42.0%". The
		// bar gets the raw counts instead.
		if (downloaded < total) {
			progressContainer.setVisibility(View.VISIBLE);

			float value = (float) downloaded / total;
			float progress = Math.round(value * 100);

			progressBar.setMax(total);
			progressBar.setProgress(downloaded);
			progressText.setText(progress + "%");
		} else {
			progressContainer.setVisibility(View.INVISIBLE);
		}

		// In select mode the check keeps its space and shows only when the item is selected.
		// Outside select mode, GONE removes it from the layout.
		if (isSelectMode()) {
			checkView.setVisibility(isItemSelected() ? View.VISIBLE : View.INVISIBLE);
		} else {
			checkView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setup(Context context) {
		View view = LayoutInflater.from(context).inflate(2130968629, null);
		addView(view);
		titleView = (TextView) view.findViewById(R.id.title);
		checkView = (ViewGroup) view.findViewById(R.id.check);
		progressContainer = (ViewGroup) view.findViewById(R.id.progress_container);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		progressText = (TextView) view.findViewById(R.id.progress_text);
	}

	public void bind(WorksDownloadRecord record, WorksChapterViewModel chapter) {
		this.record = record;
		this.chapter = chapter;
		update();
	}
}
