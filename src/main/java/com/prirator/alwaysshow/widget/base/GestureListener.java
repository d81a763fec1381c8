package com.prirator.alwaysshow.widget.base;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.prirator.alwaysshow.util.Logger;
import com.prirator.alwaysshow.util.Stopwatch;

/**
 * Double tap cycles the scale: below medium goes to medium, medium up to max goes to max,
 * otherwise back to min. With the defaults this is 1 → 1.75 → 3 → 1.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private ScrollDisabledListViewAttacher listener;
	private boolean doubleTapHandled = false;
	final ScrollDisabledListViewAttacher attacher;
	public GestureListener(final ScrollDisabledListViewAttacher attacher,
			ScrollDisabledListViewAttacher attachListener) {
		this.attacher=attacher;
		setListener(attachListener);
	}

	public void setListener(ScrollDisabledListViewAttacher attachListener) {
		this.listener = attachListener;
	}

	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		boolean handled = false;
		Logger.error("onDoubleTap");
		// Ignored during multi-touch, while scaleDetector.isDragging() holds, or while the list is
		// not idle.
		if ((listener != null)
				&& (ev.getPointerCount() <= 1)
				&& (!attacher.scaleDetector.isDragging())
				&& (attacher.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
			try {
				// Reported as handled even if zoomTo later rejects the target.
				handled = true;
				float scale = listener.getScale();
				float x = ev.getX();
				float y = ev.getY();

				if (scale < listener.getMediumScale()) {
					listener.zoomTo(listener.getMediumScale(), x, y);
				} else if ((scale >= listener.getMediumScale())
						&& (scale < listener.getMaxScale())) {
					listener.zoomTo(listener.getMaxScale(), x, y);
				} else {
					listener.zoomTo(listener.getMinScale(), x, y);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				// ignored
			}
			// Until the double tap's second touch lifts, a confirmed single tap only clears this
			// flag and skips the tap listener.
			doubleTapHandled = true;
		}
		return handled;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// No confirmed single tap follows a double tap, so its end clears the flag.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			doubleTapHandled = false;
		}
		// Wait for the confirmed onDoubleTap() instead
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent ev) {
		// Handled whenever a listener exists, even without a tap listener set.
		boolean handled = false;
		Stopwatch.start("openMenu");
		Logger.error("onSingleTapConfirmed");
		if (doubleTapHandled) {
			doubleTapHandled = false;
		} else if (listener != null) {
			ScrollDisabledListView targetView = listener.getTargetView();
			if (listener.getTapListener() != null) {
				listener.getTapListener().onViewTap(targetView, ev.getX(), ev.getY());
			}
			handled = true;
		}
		return handled;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

}
