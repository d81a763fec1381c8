/*
 * A list row for a system announcement showing its date, title and an unread mark. setData stores
 * the model and redraws. The read state is queried from the local database each time the row is
 * drawn, so the mark only changes when setData is called again.
 */
package com.prirator.alwaysshow.item;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DateUtils;
import com.prirator.alwaysshow.entity.SystemAnnViewModel;

public class SystemAnnouncementListItem extends LinearLayout {
	
	private TextView dateView;
	private TextView titleView;
	private ImageView readMark;
	
	private SystemAnnViewModel data;
	
	
	
	public SystemAnnouncementListItem(Context context) {
		super(context);
		initView(context);
	}
	
	public SystemAnnouncementListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SystemAnnouncementListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void updateView(){
		// A null model leaves the previous texts and mark as they were.
		if(data == null){
			return;
		}
		
		dateView.setText(DateUtils.formatDateDot(data.CreateTime));
		titleView.setText(data.Title);
		
		// If the database lookup throws, the error is printed and the row is treated as unread, so
		// the mark stays visible.
		boolean isRead = false;
		try {
			isRead = ManagerHub.getDbManager().isSystemAnnRead(data.Id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// INVISIBLE rather than GONE keeps the mark's space, so read and unread rows keep the same
		// layout.
		readMark.setVisibility(isRead ? View.INVISIBLE : View.VISIBLE);
	}
	
	private void initView(Context context){
		View v = LayoutInflater.from(context).inflate(R.layout.item_system_announcement_list, this);
		if(isInEditMode()){
			return;
		}
		
		dateView = (TextView) v.findViewById(R.id.label_date);
		titleView = (TextView) v.findViewById(R.id.label_announcement_title);
		readMark = (ImageView) v.findViewById(R.id.image_readmark);
		
	}
	
	public void setData(SystemAnnViewModel data){
		this.data = data;
		updateView();
	}

}
