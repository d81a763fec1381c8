package com.prirator.alwaysshow.widget.base;

/**
 * Told about the zoom of a ScrollDisabledListView by its ScrollDisabledListViewAttacher.
 */
public interface ScrollListener {
    /**
     * Called after each applied scale step, with the step's factor and focal point.
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Called when an animated zoom towards the given scale starts.
     */
    void onScaleTarget(float scale);
}
