/*
 * Shows one ranked work: cover, name, author, a count with a style icon, the rank number and a
 * subtype label. bind stores position and data through the base class, then refreshes.
 * setRankStyle only stores its values, so call it before bind, or call refresh after it, for the
 * change to show.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.entity.WorksRankViewModels;
import com.prirator.alwaysshow.widget.WorkFrontCoverView;

public class WorkRankItem extends BaseItem<Object> {

	private TextView typeView;
	private WorkFrontCoverView coverView;
	private TextView nameView;
	private TextView authorView;
	private TextView countView;
	private TextView rankView;
	private boolean showRank;

	/**
	 * Indexes rankStyleIcons, so valid values are 0 to 2. Index 0 passes resource 0, which sets no
	 * left drawable.
	 */
	private int rankStyleIndex;
	// left drawables of the count view, indexed by rank style
	private final int[] rankStyleIcons = new int[] { 0, 2130837655, 2130837612 };

	public WorkRankItem(Context context) {
		super(context);
	}

	public WorkRankItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WorkRankItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Positions count from 0, so position 0 shows rank 1.
	 */
	private int getRank() {
		return position + 1;
	}

	@Override
	protected void initView() {
		View container = LayoutInflater.from(getContext()).inflate(2130968652, this);
		// In the layout editor the child lookups are skipped, but the layout is still inflated and
		// attached to this view.
		if (!isInEditMode()) {
			coverView = (WorkFrontCoverView) container.findViewById(R.id.cover);
			nameView = (TextView) container.findViewById(R.id.name);
			authorView = (TextView) container.findViewById(R.id.author);
			countView = (TextView) container.findViewById(R.id.count);
			rankView = (TextView) container.findViewById(R.id.rank);
			typeView = (TextView) container.findViewById(R.id.type);
		}
	}

	@Override
	public void bind(int position, Object data) {
		super.bind(position, data);
		refresh();
	}

	public void setRankStyle(boolean showRank, int index) {
		this.showRank = showRank;
		this.rankStyleIndex = index;
	}

	@Override
	public void refresh() {
		// The cast throws ClassCastException unless data is a WorksRankViewModels.
		WorksRankViewModels model = (WorksRankViewModels) data;
		coverView.setWorkModel(model);
		nameView.setText(model.WorksName);
		authorView.setText(model.UserName);
		typeView.setText(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(model.WorksType, model.WorksSubType));

		countView.setText(String.valueOf(model.Count));
		countView.setCompoundDrawablesWithIntrinsicBounds(rankStyleIcons[rankStyleIndex], 0, 0, 0);

		rankView.setText(String.valueOf(getRank()));

		// showRank only hides the subtype label; the rank number is set either way.
		typeView.setVisibility(showRank ? View.GONE : View.VISIBLE);

		ViewUtils.fitCompoundDrawables(countView);
	}
}
