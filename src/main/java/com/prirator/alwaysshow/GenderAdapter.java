/*
 * List adapter for the register screen's gender choices. It holds the GenderType models with label
 * and icon lists that must share the same indexing. selectedIndex starts at 0. setSelectedIndex
 * stores it and calls notifyDataSetChanged, so every visible row is rebound through getView.
 * getView sets the label, decodes the icon into the circular image, and sets the radio button and
 * the ivChecked indicator from whether that row is the selected one.
 */
package com.prirator.alwaysshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.prirator.alwaysshow.util.BitmapUtils;
import com.prirator.alwaysshow.entity.Enum.GenderType;

import java.util.List;

/**
 * Manage genders on the register page
 * 
 */
public class GenderAdapter extends ArrayAdapter<GenderType> {
	private int selectedIndex;
	private List<String> labels;
	private List<Integer> iconIds;
	final RegisterActivity activity;

	public GenderAdapter(RegisterActivity registerActivity, Context context,
			List<GenderType> models, List<String> labels, List<Integer> icons) {
		super(context, 0, models);
        activity = registerActivity;
		this.labels = labels;
		this.iconIds = icons;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int position) {
		selectedIndex = position;

		// Always redraw the items
		notifyDataSetChanged();
	}

	public int getIconRes(int position) {
		return iconIds.get(position);
	}

	/**
	 * Returns the first model when nothing was chosen, since selectedIndex starts at 0.
	 */
	public GenderType getSelectedItem() {
		return getItem(getSelectedIndex());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; every field below is reset on each call, so no state
		// from its last position remains.
		if (convertView == null) {
			convertView = ((LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.dialog_icon, parent, false);
		}
		CircularImageView iv = (CircularImageView) convertView
				.findViewById(R.id.ivContent);

		// Checked indicator
		ImageView ivChecked = (ImageView) convertView
				.findViewById(R.id.ivChecked);
		RadioButton radioButton = (RadioButton) convertView
				.findViewById(R.id.genderRadioButton);
		radioButton.setText(labels.get(position));
		iv.setImageBitmap(BitmapUtils.resourceToBitmap(getContext(),
				iconIds.get(position)));
		ivChecked.setVisibility(selectedIndex == position ? View.INVISIBLE
				: View.VISIBLE);
		radioButton.setChecked(selectedIndex == position);
		return convertView;
	}
}
