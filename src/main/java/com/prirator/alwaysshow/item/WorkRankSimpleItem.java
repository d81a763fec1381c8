/*
 * Shows a compact ranked-work tile: cover, name, and either a rank badge or a subtype label,
 * chosen by showRank. bind stores position and data, then redraws. setIsShowRank only stores the
 * flag, so it must come before bind to take effect.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.entity.WorksRankViewModels;
import com.prirator.alwaysshow.widget.WorkFrontCoverView;

public class WorkRankSimpleItem extends BaseItem<Object> {

	private TextView typeView;
	private WorkFrontCoverView coverView;
	private TextView nameView;
	private TextView rankView;
	private boolean showRank;
	
	// rank badge backgrounds for the first positions
	private final int[] rankIcons = new int[] { 2130837623, 2130837652, 2130837651,
			2130837615, 2130837614, 2130837645 };

	/**
	 * Only the attribute-set constructors exist, so the item is built from XML or with explicit
	 * attributes.
	 */
	public WorkRankSimpleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WorkRankSimpleItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initView() {
		View container = LayoutInflater.from(getContext()).inflate(2130968624, this);
		if (!isInEditMode()) {
			coverView = (WorkFrontCoverView) container.findViewById(R.id.cover);
			nameView = (TextView) container.findViewById(R.id.rank_name);
			rankView = (TextView) container.findViewById(R.id.rank);
			typeView = (TextView) container.findViewById(R.id.rank_type);
		}
	}

	@Override
	public void bind(int position, Object data) {
		super.bind(position, data);
		refresh();
	}

	@Override
	public void refresh() {
		// Data of any other type leaves every view as it was after the previous bind.
		if (data instanceof WorksRankViewModels) {
			WorksRankViewModels model = (WorksRankViewModels) data;
			coverView.setWorkModel(model);
			nameView.setText(model.WorksName);
			typeView.setVisibility(showRank ? View.GONE : View.VISIBLE);

			rankView.setVisibility(showRank ? View.VISIBLE : View.GONE);
			// The badge text is cleared, and only its background is used.
			rankView.setText("");
			if (showRank) {
				// Only positions 0 to 5 have a badge image; later positions keep whatever
				// background the view already had.
				if (position < rankIcons.length) {
					rankView.setBackgroundResource(rankIcons[position]);
				}
			} else {
				typeView.setText(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(model.WorksType, model.WorksSubType));
			}
		}
	}

	public void setIsShowRank(boolean showRank) {
		this.showRank = showRank;
	}
}
