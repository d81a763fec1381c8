/*
 * Shows one chapter row: a numbered title, the update date, read, pollen and message counts, and a
 * badge for recent updates. setData stores the chapter and calls refresh. refresh asks the
 * read-data manager whether that chapter ID has been read, then redraws every view from the stored
 * model. The layout is inflated once in the constructor.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DateUtils;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.entity.Enum.EnumChapterStatus;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChapterItem extends RelativeLayout {

	private static final String TAG = ChapterItem.class.getSimpleName();
	private WorksChapterViewModel chapter;
	private TextView titleView;

	private TextView messageCountView;
	private TextView pollenCountView;
	private TextView readCountView;
	private TextView extraView;
	private TextView dateView;
	private ImageView newIcon;

	private boolean read;

	/**
	 * Chapters updated fewer than this many days ago show the new badge: with 7, a gap of 6 days
	 * shows it and a gap of 7 does not.
	 */
	private int newDaysLimit = 7;
	// title colors for unread and read chapters
	private final int[] titleColors = new int[] { 2131296301, 2131296304 };
	private final int closedColor = 2131296306;

	public ChapterItem(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {
		// The layout is inflated with no parent, then added as a child of this layout.
		View view = LayoutInflater.from(context).inflate(2130968628, null);
		addView(view);
		titleView = (TextView) view.findViewById(R.id.title);
		readCountView = (TextView) view.findViewById(R.id.read_count);
		messageCountView = (TextView) view.findViewById(R.id.message_count);
		pollenCountView = (TextView) view.findViewById(R.id.pollen_count);
		extraView = (TextView) view.findViewById(R.id.extra);
		dateView = (TextView) view.findViewById(R.id.update_date);
		newIcon = (ImageView) view.findViewById(R.id.new_icon);

		ViewUtils.fitCompoundDrawables(readCountView);
		ViewUtils.fitCompoundDrawables(messageCountView);
		ViewUtils.fitCompoundDrawables(pollenCountView);
	}

	private void updateView() {
		// Pads the index to three digits, so sortIndex 7 becomes "007 " and the title reads "#007
		// " followed by the chapter name. Indexes above 999 keep all their digits.
		String sortIndex = String.format("%03d ", chapter.sortIndex);
		titleView.setText("#" + sortIndex + chapter.ChapterName);
		// Read chapters take the second title color and unread ones the first; a closed chapter
		// then overrides either.
		titleView.setTextColor(this.getContext().getResources().getColor(titleColors[read ? 1 : 0]));
		
		if (chapter.IsClosed == EnumChapterStatus.Closed.ordinal()) {
			titleView.setTextColor(this.getContext().getResources().getColor(closedColor));
		}

		String updateDate = new SimpleDateFormat("yyyy.MM.dd").format(chapter.UpdateTime);
		dateView.setText(getContext().getString(2131165564) + updateDate);

		readCountView.setText(String.valueOf(chapter.ReadCount));
		pollenCountView.setText(String.valueOf(chapter.ReceivePollenCount));
		messageCountView.setText(String.valueOf(chapter.MessageCount));

		boolean isNewUpdate = DateUtils.daysBetween(chapter.UpdateTime, new Date()) < newDaysLimit;
		// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift.
		newIcon.setVisibility(isNewUpdate ? View.VISIBLE : View.INVISIBLE);
	}

	private boolean isChapterRead() {
		return ManagerHub.getReadDataManager().isRead(chapter.ChapterId);
	}

	/**
	 * setData must have run first, because both steps read the stored chapter.
	 */
	public void refresh() {
		read = isChapterRead();
		updateView();
	}

	public void setData(WorkCoverModel work, WorksChapterViewModel chapter) {
		this.chapter = chapter;
		refresh();
	}
}
