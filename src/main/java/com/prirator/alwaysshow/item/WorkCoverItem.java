/*
 * A list row for one work showing its cover, title, author, pollen and read counts, type and
 * subtype. Which parts are visible depends on the list the row sits in. setData fills every label
 * from the model and then applies the visibility rules for the given ListSource. Title taps go to
 * a WorkCoverClickListener built with this item, and the package-visible workModel lets code in
 * this package read the bound work.
 */
package com.prirator.alwaysshow.item;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.widget.WorkFrontCoverView;

//列表中显示的一部作品项目
public class WorkCoverItem extends LinearLayout {
	
	private WorkFrontCoverView coverView;
	private TextView titleView;
	private TextView nicknameView;
	private TextView pollenCountView;
	private TextView readCountView;
	private TextView typeView, subTypeView;
	
	/**
	 * Hidden when the source is Search.
	 */
	private ViewGroup hideInSearchView;
	/**
	 * Hidden when the source is Update.
	 */
	private ViewGroup hideInUpdateView;
	
	/**
	 * Set by setData; null until the first call.
	 */
	WorkCoverModel workModel;
	
	public WorkCoverItem(Context context) {
		super(context);
		initView();
	}
	
	public WorkCoverItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public WorkCoverItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		View v = LayoutInflater.from(getContext()).inflate(R.layout.item_work_cover, this);
		if(isInEditMode()){
			return;
		}
		
		coverView = (WorkFrontCoverView) v.findViewById(R.id.work_cover);
		titleView = (TextView) v.findViewById(R.id.label_title);
		nicknameView = (TextView) v.findViewById(R.id.tv_nickname);
		pollenCountView = (TextView) v.findViewById(R.id.label_work_pollen_count);
		readCountView = (TextView) v.findViewById(R.id.label_read_count);
		typeView = (TextView) v.findViewById(R.id.label_type);
		subTypeView = (TextView) v.findViewById(R.id.label_subtype);
		hideInSearchView = (ViewGroup) v.findViewById(R.id.viewgroup_container);
		hideInUpdateView = (ViewGroup) v.findViewById(R.id.viewgroup_stats);
		
		// One listener per item, built with the item itself and reused for every work later bound
		// to it.
		titleView.setOnClickListener(new WorkCoverClickListener(this));
		ViewUtils.fitCompoundDrawables(pollenCountView);
		ViewUtils.fitCompoundDrawables(readCountView);
	}
	
	/**
	 * Every label and visibility is set on each call, so a reused row keeps nothing from the
	 * previous work; it must not run in the layout editor, where the views stay unbound.
	 */
	public void setData(ListSource source, WorkCoverModel work){
		this.workModel = work;
		titleView.setText(workModel.WorksName);
		pollenCountView.setText(String.valueOf(work.ReceivePollenCount));
		readCountView.setText(String.valueOf(work.ReadCount));
		typeView.setText(ManagerHub.getReadDataManager().getWorksTypeNameResId(work.WorksType));
		subTypeView.setText(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(work.WorksType,  
				work.WorksSubType));
		coverView.setWorkModel(work);
		nicknameView.setText(work.Nickname);
		
		// Search hides the container group only. Update hides the pollen count and the stats group
		// and shows the nickname. Any other source shows the container, pollen count and stats
		// group but hides the nickname.
		hideInSearchView.setVisibility(source == ListSource.Search ? View.GONE : View.VISIBLE);
		pollenCountView.setVisibility(source == ListSource.Update ? View.GONE : View.VISIBLE);
		nicknameView.setVisibility(source == ListSource.Update ? View.VISIBLE : View.GONE);
		hideInUpdateView.setVisibility(source != ListSource.Update ? View.VISIBLE : View.GONE);
	}
}
