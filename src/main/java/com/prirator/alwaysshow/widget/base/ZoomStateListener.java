/*
 * Told after each applied scale step whether the view is at the minimum scale.
 */
package com.prirator.alwaysshow.widget.base;

public interface ZoomStateListener {
	void onStateChanged(boolean atMinScale);
}
