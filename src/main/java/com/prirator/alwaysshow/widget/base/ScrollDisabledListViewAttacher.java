/*
 * Adds pinch zoom, horizontal panning while zoomed, double-tap zoom steps and fling-driven
 * auto-scrolling to a ScrollDisabledListView, which it holds only through a weak reference.
 * onTouch passes each event to the photoview scale/drag detector, which calls back onDrag, onScale
 * and onFling. Single-pointer events also go to a GestureDetector, whose GestureListener calls
 * zoomTo or the tap listener. Every scale change goes through onScale, which recomputes the pan
 * limits, applies the scale to the view and notifies listeners; zoomTo reaches onScale through
 * ZoomAnimationRunnable frames. A fling posts AutoScrollRunnable on the handler, and it runs until
 * onTouch removes it.
 */
package com.prirator.alwaysshow.widget.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.widget.ListViewAutoScrollHelper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView.OnScrollListener;

import com.prirator.alwaysshow.util.Logger;

import java.lang.ref.WeakReference;

public class ScrollDisabledListViewAttacher implements OnTouchListener, uk.co.senab.photoview.gestures.OnGestureListener {

	/**
	 * Zoom animation length in milliseconds; ZoomAnimationRunnable divides the elapsed time by it
	 * on each frame.
	 */
	int animationDuration = 200;

	private ViewTapListener tapListener;
	private ScrollListener scaleListener;
	private ZoomStateListener stateListener;
	private FlingRunnable flingRunner;
	/**
	 * Horizontal pan limits for onDrag, rewritten by each onScale from the scale read before that
	 * step is applied.
	 */
	private int scrollMinX;
	private int scrollMaxX;
	private int halfHeightGap;
	private int maxScrollY;
	private float minScale = DEFAULT_MIN_SCALE;
	private float mediumScale = DEFAULT_MID_SCALE;
	private float maxScale = DEFAULT_MAX_SCALE;
	/**
	 * Set by onTouch when the detector was neither scaling nor dragging before or after an event;
	 * while this is true, onDrag bars the parent from intercepting touches.
	 */
	private boolean interceptionDisabled = false;
	private float flingVelocity = DEFAULT_FLING_VELOCITY;
	private boolean zoomEnabled = true;
	private boolean usesScaleSteps = false;
	private AutoScrollRunnable autoScroller = null;
	private WeakReference<ScrollDisabledListView> viewRef;
	/**
	 * Velocity steps that findScaleIndex compares against the fling speed divided by 1000; may be
	 * null.
	 */
	private int[] scaleSteps;

	ListViewAutoScrollHelper autoScrollHelper;

	uk.co.senab.photoview.gestures.GestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	/**
	 * Bound to the looper of the thread that constructs the attacher; auto-scroll frames are
	 * posted to it and removed from it.
	 */
	Handler handler = new Handler();
	/**
	 * Written by ScrollStateListener; GestureListener acts on double taps only while this is idle.
	 */
	int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private int pointerCount = 0;

	static final Interpolator interpolator = new AccelerateDecelerateInterpolator();

	/**
	 * viewRef is set first because the later steps reach the view through getTargetView.
	 * GestureListener gets this attacher in both of its roles, and the scroll and touch listeners
	 * route the list's events back here.
	 */
	public ScrollDisabledListViewAttacher(final ScrollDisabledListView listView, boolean enableZoom, int[] scaleSteps) {
		viewRef = new WeakReference<ScrollDisabledListView>(listView);

		// add a reference for the scale Steps
		this.scaleSteps = scaleSteps;
		autoScroller = new AutoScrollRunnable(this, listView.getContext());
		scaleDetector = uk.co.senab.photoview.gestures.VersionedGestureDetector.newInstance(getTargetView().getContext(), this);

		GestureListener gestureListener = new GestureListener(this, this);
		gestureDetector = new GestureDetector(listView.getContext(),
				gestureListener);
		gestureDetector.setOnDoubleTapListener(gestureListener);
		getTargetView().setOnScrollListener(new ScrollStateListener(this));

		// forward touch events of the list to this attacher
		getTargetView().setOnTouchListener(this);
		getTargetView().setGestureDector(gestureDetector);
		autoScrollHelper = new ListViewAutoScrollHelper(getTargetView());
		// set the default zoomEnabled
		this.setZoomEnabled(enableZoom);
	}

	public ScrollDisabledListViewAttacher(ScrollDisabledListView listView, int[] scaleSteps) {
		this(listView, true, scaleSteps);
	}

	/* private methods */
	private int findScaleIndex(float velocity) {
		// Returns the last index whose step does not exceed |velocity|/1000, stopping at the first
		// larger step, or 0 if no step qualifies. Steps {1, 3, 6} with velocity -4200 give a limit
		// of 4.2: indexes 0 and 1 pass, 6 stops the walk, and the result is 1.
		float maxVal = Math.abs(Math.round(velocity)) / 1000.0f;
		int foundIndex = 0;
		if (scaleSteps != null)
			for (int searchIndex = 0; (searchIndex < scaleSteps.length)
					&& !(scaleSteps[searchIndex] > maxVal); searchIndex++) {
				foundIndex = searchIndex;
			}
		return foundIndex;
	}

	/**
	 * Returns true if the list view is at its minimum scale.
	 * 
	 * @return true if the list view is at minimum scale.
	 */
	private boolean isAtMinScale() {
		return this.getScale() == this.minScale;
	}

	private void cancelFling() {
		if (flingRunner != null) {
			flingRunner.cancelFling();
			flingRunner = null;
		}
	}

	/**
	 * Afterwards viewRef is null, so getTargetView returns null and further cleanup calls do
	 * nothing.
	 */
	public void cleanup() {
		if (null != viewRef) {
			ScrollDisabledListView listView = viewRef.get();
			if (null != listView) {
				listView.setOnTouchListener(null);
				cancelFling();
			}
			if (null != gestureDetector) {
				gestureDetector.setOnDoubleTapListener(null);
			}
			tapListener = null;
			viewRef = null;
		}
	}

	public void setFlingVelocity(float flingVelocity) {
		this.flingVelocity = flingVelocity;
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (!scaleDetector.isScaling()) {
			final ScrollDisabledListView listView = getTargetView();

			// Clamps dx so that scrollX stays within the pan limits. With scrollX 450, limit 500
			// and dx -80, the scroll would reach 530, so dx becomes -50. dy is not used.
			if (listView.getScrollX() - dx < scrollMinX) {
				dx = listView.getScrollX() - scrollMinX;
			}
			if (listView.getScrollX() - dx > scrollMaxX) {
				dx = listView.getScrollX() - scrollMaxX;
			}
			if (getScale() > getMinScale() && Math.abs(dx) != 0) {
				listView.scrollBy((int) (-dx), 0);
				Logger.error("scrollBy" + (-dx));
			}

			ViewParent parent = listView.getParent();
			if (scaleDetector.isScaling()
					|| interceptionDisabled) {
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
			} else {
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
			}
		}
	}

	@Override
	public void onScale(float scaleFactor, float fX, float fY) {
		// Check for scale in progress and scale range
		float scale = getScale();
		ScrollDisabledListView view = getTargetView();
		// At or above maxScale, only factors of 1 or less pass, so zooming out still works. With
		// an original width of 1000 and scale 1.5, scrollMaxX is 500; a height of 1200 gives s =
		// 400.
		if (scale < maxScale || scaleFactor <= 1) {
			int h = view.getHeight();
			float s = h - (h / scale);
			scrollMinX = 0;
			scrollMaxX = Math.round(view.getOriWidth() * (scale - 1.0f));
			halfHeightGap = Math.round(s / 2f);
			maxScrollY = Math.round(s);
			// We need to check the range, if the end result
			// is more than the max or min scale
			float tScale = scale * scaleFactor;
			if (Math.abs(maxScale - tScale) < 0.1) {
				tScale = maxScale;
			}
			if (Math.abs(minScale - tScale) < 0.1) {
				tScale = minScale;
			}

			getTargetView().applyScale(tScale, fX, fY);
			
			if (scaleListener != null) {
				scaleListener.onScale(scaleFactor, fX, fY);
			}
			if (stateListener != null) {
				stateListener.onStateChanged(isAtMinScale());
			}
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX,
			float velocityY) {
		float maxV = 0f;
		// Only the vertical velocity counts, and its sign sets the direction, with zero counted as
		// negative. With the default velocity of 1000, maxV is ±1,000,000, which
		// AutoScrollRunnable turns into 2000 pixels per 5 ms frame. A zero result disables smooth
		// scrollbars and starts nothing.
		if (usesScaleSteps) {
			int searchIndex = this.findScaleIndex(velocityY);
			maxV = (velocityY > 0 ? (float) scaleSteps[searchIndex]
					: -scaleSteps[searchIndex]) * 1000f;
		} else {
			maxV = velocityY > 0 ? this.flingVelocity : -this.flingVelocity;
			maxV = maxV * 1000;
		}
		ScrollDisabledListView view = getTargetView();

		if (maxV == 0) {
			view.setSmoothScrollbarEnabled(false);
		} else {
			view.setSmoothScrollbarEnabled(true);
			this.startAutoScroll(maxV);
		}
	}

	public void setScaleListener(ScrollListener listener) {
		this.scaleListener = listener;
	}

	public void setStateListener(ZoomStateListener listener) {
		this.stateListener = listener;
	}

	public void setTapListener(ViewTapListener tapListener) {
		this.tapListener = tapListener;
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public ScrollDisabledListView getTargetView() {
		// Once the weak reference is cleared, cleanup runs and null is returned; each later call
		// logs again and returns null.
		ScrollDisabledListView listView = null == viewRef ? null : viewRef.get();
		if (null == listView) {
			cleanup();
			uk.co.senab.photoview.log.LogManager.getLogger().i(
					"ScrollDisabledListViewAttacher",
					"ImageView no longer exists. You should not use this PhotoViewAttacher any more.");
		}
		return listView;
	}

	/**
	 * Keeps running until stopAutoScroll removes it; onTouch calls stopAutoScroll on every event
	 * while zoom is enabled.
	 */
	public void startAutoScroll(float initVel) {
		autoScroller.setSpeed(initVel);
		handler.post(autoScroller);
	}

	public void zoomTo(float scale, float focalX, float focalY) {
		final ScrollDisabledListView listView = getTargetView();

		if (listView != null) {
			// An out-of-range target is logged and dropped without notifying anyone. Otherwise the
			// scale listener hears the target before an animation that starts from the current
			// scale.
			if (scale < minScale || scale > maxScale) {
				uk.co.senab.photoview.log.LogManager
						.getLogger()
						.i(
								"ScrollDisabledListViewAttacher",
								"Scale must be within the range of minScale and maxScale");
				return;
			}

			if (scaleListener != null) {
				scaleListener.onScaleTarget(scale);
			}

			listView.post(new ZoomAnimationRunnable(this, getScale(), scale,
					focalX, focalY));
		}
	}

	public float getMinScale() {
		return minScale;
	}

	public float getMediumScale() {
		return mediumScale;
	}

	public float getMaxScale() {
		return maxScale;
	}

	/**
	 * Once the view is gone, it reads as unzoomed: the minimum scale.
	 */
	public float getScale() {
		ScrollDisabledListView view = getTargetView();
		return null == view ? minScale : view.getScale();
	}

	public ViewTapListener getTapListener() {
		return tapListener;
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(autoScroller);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		boolean handled = false;
		pointerCount = ev.getPointerCount();
		// With zoom disabled, nothing is processed and false is returned, which leaves the touch
		// to the list itself.
		if (zoomEnabled) {

			ViewParent parent = v.getParent();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:

				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				} else {
					uk.co.senab.photoview.log.LogManager.getLogger().i("ScrollDisabledListViewAttacher",
							"onTouch getParent() returned null");
				}

				// If we're flinging, and the user presses down, cancel
				// fling
				cancelFling();
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// snap back to the minimum scale
				if (getScale() < minScale) {
					this.zoomTo(minScale, 0, 0);
				}
				stopAutoScroll();
				break;
			}

			// Let the scale/drag detector handle the event
			if (null != scaleDetector) {
				// Removed before the detector sees the event, so a fling the detector reports
				// during this event keeps its auto-scroll running until the next touch event.
				stopAutoScroll();
				boolean wasScaling = scaleDetector.isScaling();
				boolean wasDragging = scaleDetector.isDragging();

				scaleDetector.onTouchEvent(ev);

				boolean nowNotScaling = !wasScaling && !scaleDetector.isScaling();
				boolean nowNotDragging = !wasDragging
						&& !scaleDetector.isDragging();
				interceptionDisabled = (nowNotScaling && nowNotDragging);
			}

			// Check to see if the user double tapped
			if (null != gestureDetector
					&& ev.getPointerCount() == 1
					&& gestureDetector.onTouchEvent(ev)) {
				handled = true;
			}
		}

		return handled;
	}

	/**
	 * Double taps cycle from minimum to medium to maximum and back to minimum; onFling multiplies
	 * the fling velocity by 1000.
	 */
	private static final float DEFAULT_MAX_SCALE = 3.0f;
	private static final float DEFAULT_MID_SCALE = 1.75f;
	private static final float DEFAULT_MIN_SCALE = 1.0f;
	private static final float DEFAULT_FLING_VELOCITY = 1000.0f;
}
