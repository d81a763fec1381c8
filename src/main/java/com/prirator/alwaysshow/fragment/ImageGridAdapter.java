/*
 * Renders each selected bitmap as a grid item with a delete icon tied to its position, or shows
 * the empty add cell for a null entry.
 */
package com.prirator.alwaysshow.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.prirator.alwaysshow.R;

class ImageGridAdapter extends ArrayAdapter<Bitmap> {
	final CustomerServiceFragment owner;
	private int layoutRes;

	public ImageGridAdapter(CustomerServiceFragment customerServiceFragment, Context context, int itemLayout) {
		super(context, itemLayout);
		this.owner = customerServiceFragment;
		layoutRes = itemLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A row is inflated only when no recycled view is supplied.
		if (convertView == null) {
			v = LayoutInflater.from(getContext()).inflate(layoutRes, null);
		}
		Bitmap image = getItem(position);
		ImageView imgView = (ImageView) v.findViewById(R.id.image);
		imgView.setImageBitmap(image);
		ImageView del = (ImageView) v.findViewById(R.id.del);
		// The add cell hides its delete icon, so it cannot be removed.
		del.setVisibility(image == null ? View.GONE : View.VISIBLE);
		// A new listener on each bind keeps a recycled row pointing at its current position.
		del.setOnClickListener(new ImageDeleteClickListener(this, position));
		return v;
	}

}
