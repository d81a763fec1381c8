/*
 * Mutable per-page record for the pager, with no behavior of its own.
 */
package com.prirator.alwaysshow.widget.base;

class PageItemInfo {
	Object object;
	float offset;
	int position;
	boolean scrolling;
	float widthFactor;
}
