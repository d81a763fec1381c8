/*
 * A ListView that swaps in its own height constraint when measured, so it reports the total height
 * of its rows and an outer scrolling view moves it instead.
 */
package com.prirator.alwaysshow.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that is as tall as all its rows, for use inside a scrolling parent; it never scrolls
 * itself.
 */
public class FitContentListView extends ListView {

    public FitContentListView(Context context) {
        super(context);
    }

    public FitContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitContentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A very large AT_MOST height makes ListView measure every row and take the height they need.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is dropped. The shift by two keeps the size inside the 30 bits
        // MeasureSpec allows, so the AT_MOST mode stays intact.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
