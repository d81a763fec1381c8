package com.prirator.alwaysshow.widget.base;

import android.support.v4.view.PagerAdapter;

/**
 * Callback for adapter swaps; either argument may be null, as documented below.
 */
interface AdapterChangeListener {
	/**
	 * Called when the adapter for a given view pager has changed.
	 *
	 * @param oldAdapter The previous adapter, or null if there was no previous
	 * adapter.
	 * @param newAdapter The new adapter, or null if there is no new adapter.
	 */
	void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
