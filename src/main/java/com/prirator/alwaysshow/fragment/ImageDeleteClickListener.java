/*
 * The position is fixed when the listener is made, so the removal uses that stored index even if
 * the grid's items shift before the click.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;

/**
 * Forwards a click on the delete icon of the cell at position to adapter.owner.removeImage.
 */
class ImageDeleteClickListener implements View.OnClickListener {
	final ImageGridAdapter adapter;
	final int position;

	ImageDeleteClickListener(ImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.owner.removeImage(position);
	}
}
