/*
 * Receives confirmed single taps, with the view and the tap coordinates.
 */
package com.prirator.alwaysshow.widget.base;

import android.view.View;

public interface ViewTapListener {
	void onViewTap(View view, float x, float y);
}
