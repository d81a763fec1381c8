/*
 * A ListView that zooms by drawing only. applyScale stores the scale and moves scrollX and offsetY
 * so the focal point stays put; dispatchDraw then applies them to the canvas, while layout, row
 * positions and getWidth stay unzoomed. dispatchTouchEvent can swallow moves so that neither the
 * list nor its touch listener acts on them, passing them only to a caller-supplied gesture
 * detector.
 */
package com.prirator.alwaysshow.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Reading list that can be zoomed and panned. Rows are laid out at the list's own size and only
 * drawn scaled, so the unzoomed size stays the view size. scrollX pans the zoomed rows sideways
 * (0 up to width * (scale - 1); ScrollDisabledListViewAttacher keeps its pans in that range), and a
 * vertical offset keeps the row under the zoom focal point in place. Scrolling by touch can be
 * switched off.
 */
public class ScrollDisabledListView extends ListView {
    /**
     * 1 is the unzoomed list.
     */
    private float scale = 1.0f;
    /**
     * Pixels of the zoomed rows above the top edge, 0 up to height * (scale - 1).
     */
    private float offsetY = 0;
    /**
     * Set by setDisableScroll and checked on every touch event.
     */
    private boolean disableScroll = false;
    private GestureDetector gestureDetector;

    public ScrollDisabledListView(Context context) {
        super(context);
        init();
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The padding clip is computed from scrollX in unscaled units, which would cut the left part of
     * the zoomed rows; the parent's clip still bounds the list.
     */
    private void init() {
        setClipToPadding(false);
    }

    /**
     * Zooms to the given scale around the focal point (view coordinates): the row point under it
     * stays under it. Example: scrollX 0, scale 1 to 2 at focusX 100 gives scrollX 100.
     */
    public void applyScale(float scale, float focusX, float focusY) {
        float oldScale = this.scale;
        this.scale = scale;

        // The pan range grows with the zoom: width 400 at scale 2 allows 0 to 400. At scale 1 or
        // below the range is 0, which pulls scrollX back to 0.
        int maxX = Math.max(0, Math.round(getOriWidth() * (scale - 1.0f)));
        // The content x under the focal point is (scrollX + focusX) / oldScale. This keeps that
        // point at focusX after the new scale, before clamping.
        int x = Math.round((getScrollX() + focusX) * scale / oldScale - focusX);
        scrollTo(Math.min(Math.max(x, 0), maxX), getScrollY());

        float maxY = Math.max(0, getOriHeight() * (scale - 1.0f));
        // The same rule applies vertically: offsetY 0, focusY 300 and scale 1 to 2 give 300, so
        // the point that was drawn at 300 stays at 600 - 300 = 300.
        float y = (offsetY + focusY) * scale / oldScale - focusY;
        offsetY = Math.min(Math.max(y, 0), maxY);

        // Only the drawing changes, so a redraw is enough and no layout is requested.
        invalidate();
    }

    public float getScale() {
        return scale;
    }

    /**
     * Width without zoom; zooming only scales the drawing, so this is the view's width.
     */
    public int getOriWidth() {
        return getWidth();
    }

    /**
     * Height without zoom; zooming only scales the drawing, so this is the view's height.
     */
    public int getOriHeight() {
        return getHeight();
    }

    /**
     * The detector that also gets the moves this list keeps to itself while scrolling is disabled.
     */
    public void setGestureDector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    /**
     * Back to the unzoomed, unpanned list; the row position is left alone.
     */
    public void resetScroll() {
        scale = 1.0f;
        offsetY = 0;
        scrollTo(0, getScrollY());
        invalidate();
    }

    public void scrollToItem(int position) {
        // setSelection jumps straight to the row without animating.
        setSelection(position);
    }

    /**
     * While scrolling is disabled, moves reach neither the list nor its touch listener, so nothing
     * scrolls, pans or zooms; the gesture detector still sees them, so a drag is not taken for a tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (disableScroll && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(ev);
            }
            // Returning true consumes the move before ListView sees it; otherwise ListView would
            // scroll the rows.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The canvas already carries -scrollX, so scaling from the origin lets scrollX pan the zoomed
     * rows.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // Translating before scaling keeps offsetY in screen pixels, so a point at content y is
        // drawn at y * scale - offsetY.
        canvas.translate(0, -offsetY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        // Restoring to the saved count undoes both transforms before anything else draws on this
        // canvas.
        canvas.restoreToCount(saveCount);
    }
}
