/*
 * A row in the downloaded-books list showing a downloaded work's cover, title, author nickname,
 * type and subtype, plus a checkbox in select mode. initView binds the views after the super
 * constructor returns. setBook only stores the record, and the labels change only when refresh, a
 * CheckItem hook, runs afterwards. refresh also reads the inherited selectMode and selected flags.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.widget.WorkFrontCoverView;

//已下载书籍列表Item
public class OfflineHasDownloadItem extends CheckItem<WorksDownloadRecord> {

	private WorkFrontCoverView coverView;
	private TextView titleView;
	private RadioButton checkBox;
	private TextView typeView, subTypeView;
	private ViewGroup container;
	private TextView nicknameView;
	
	/**
	 * Source for every label in refresh; null until setBook.
	 */
	private WorksDownloadRecord book;
	
	public OfflineHasDownloadItem(Context context) {
		super(context);
		initView();
	}

	public OfflineHasDownloadItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public OfflineHasDownloadItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		// Attaches the layout under this item; in the layout editor the fields stay unbound.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.item_has_download, this);
        if (isInEditMode()) {
            return;
        }

		coverView = (WorkFrontCoverView) v.findViewById(R.id.work_cover);
		titleView = (TextView) v.findViewById(R.id.label_title);
		nicknameView = (TextView) v.findViewById(R.id.tv_nickname);
        typeView = (TextView) v.findViewById(R.id.label_type);
        subTypeView = (TextView) v.findViewById(R.id.label_subtype);
        container = (ViewGroup) v.findViewById(R.id.viewgroup_container);
        checkBox = (RadioButton) v.findViewById(R.id.checkbox);
	}
	
	/**
	 * setBook must have been called first, and book.cover must be set; every label reads from it.
	 */
	@Override
	protected void refresh(){
		super.refresh();
		titleView.setText(book.cover.WorksName);
		// The type and subtype names are looked up through the read data manager from the cover's
		// WorksType and WorksSubType.
		typeView.setText(ManagerHub.getReadDataManager().getWorksTypeNameResId(book.cover.WorksType));
		subTypeView.setText(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(book.cover.WorksType,  
				book.cover.WorksSubType));
		coverView.setWorkModel(book.cover);
		nicknameView.setText(book.cover.Nickname);
		checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
		checkBox.setChecked(selected);
	}
	
	/**
	 * Does not redraw; refresh must be called afterwards for the labels to change.
	 */
	public void setBook(WorksDownloadRecord book){
		this.book = book;
	}

}
