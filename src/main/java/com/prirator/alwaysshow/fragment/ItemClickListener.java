package com.prirator.alwaysshow.fragment;

import android.view.View;

/**
 * Forwards a click on the cell at position to owner.owner.onImageClicked.
 */
class ItemClickListener implements View.OnClickListener {
	final ImageGridAdapter owner;
	final int position;

	ItemClickListener(ImageGridAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.owner.onImageClicked(position);
	}
}
