/*
 * Adapter for a single-choice gender list. Each row shows a title and an avatar taken from lists
 * that run parallel to the gender values, plus a radio button and a check mark driven by
 * selectedPosition. setSelectedIndex stores the choice and calls notifyDataSetChanged, so every
 * visible row redraws its selection state. getSelectedItem maps the stored position back to its
 * GenderType.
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

public class GenderSelectAdapter extends ArrayAdapter<GenderType> {

    final RegisterExternalActivity activity;
    private List<String> titles;
    /**
     * Drawable resource ids indexed like the gender values; getIconRes(i) returns entry i.
     */
    private List<Integer> avatarIds;
    /**
     * Starts at 0, so the first gender counts as selected until setSelectedIndex is called.
     */
    private int selectedPosition;

    public GenderSelectAdapter(RegisterExternalActivity activity, Context context, List<GenderType> values,
                               List<String> titles, List<Integer> avatarIds) {
        super(context, 0, values);
        this.activity = activity;
        this.titles = titles;
        this.avatarIds = avatarIds;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedIndex(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws all rows, so only the row at the new position shows its radio button as checked.
        notifyDataSetChanged();
    }

    public int getIconRes(int position) {
       return  avatarIds.get(position);
    }

    public GenderType getSelectedItem() {
        return getItem(getSelectedPosition());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // item_gender is inflated only when no recycled row is given; the view lookups below run
        // on every call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_gender, parent, false);
        }

        CircularImageView avatarView = (CircularImageView) convertView.findViewById(R.id.avatarView);
        ImageView checkMark = (ImageView) convertView.findViewById(R.id.checkMark);
        RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);

        // titles and avatarIds must hold at least as many entries as the values list, or
        // get(position) throws.
        radioButton.setText(titles.get(position));
        avatarView.setImageBitmap(BitmapUtils.resourceToBitmap(getContext(), avatarIds.get(position)));
        checkMark.setVisibility(selectedPosition == position ? View.INVISIBLE : View.VISIBLE);
        radioButton.setChecked(selectedPosition == position ? true : false);

        return convertView;
    }
}
