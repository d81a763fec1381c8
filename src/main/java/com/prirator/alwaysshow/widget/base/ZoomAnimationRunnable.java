/*
 * Animates a zoom toward a target scale over the attacher's animationDuration, one frame per run.
 * It reposts itself on animation until the eased fraction reaches 1, and each frame passes onScale
 * a factor about the fixed focus point.
 */
package com.prirator.alwaysshow.widget.base;

class ZoomAnimationRunnable implements Runnable {

	final ScrollDisabledListViewAttacher attacher;

	private final float focusX, focusY;
	private final long startTime;
	private final float startScale, targetScale;

	public ZoomAnimationRunnable(final ScrollDisabledListViewAttacher attacher, final float currentScale,
			final float targetScale, final float focalX, final float focalY) {
		this.attacher= attacher;
		focusX = focalX;
		focusY = focalY;
		startTime = System.currentTimeMillis();
		startScale = currentScale;
		this.targetScale = targetScale;
	}

	private float getInterpolatedFraction() {
		float t = 1f * (System.currentTimeMillis() - startTime) / attacher.animationDuration;
		t = Math.min(1f, t);
		t = ScrollDisabledListViewAttacher.interpolator.getInterpolation(t);
		return t;
	}

	@Override
	public void run() {
		ScrollDisabledListView listView = attacher.getTargetView();

		if (listView != null) {
			float t = getInterpolatedFraction();

			float scale = startScale + (t * (targetScale - startScale));
			// onScale multiplies the current scale by this factor, so wanting 2.0 at a current
			// scale of 1.6 passes 1.25.
			scale = scale / attacher.getScale();
			attacher.onScale(scale, focusX, focusY);

			// We haven't hit our target scale yet, so post ourselves again
			if (t < 1f) {
				uk.co.senab.photoview.Compat.postOnAnimation(listView, this);
			}
		}
	}
}
