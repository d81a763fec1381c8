/*
 * Small working replacement for HListView (it.sephiroth.android.library.widget), written for this
 * project (not served on Maven Central).
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Lays its item views out side by side in one row that scrolls horizontally.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {
    /** The row holding the item views. */
    final LinearLayout itemContainer;

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Every item view is held in this one row inside a scroll view; the library's list lays
        // out and recycles only the children on screen.
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Smoothly scrolls so that the item at position is fully shown. It runs after the next layout,
     * so it may follow setAdapter directly.
     */
    public void smoothScrollToPosition(int position) {
        post(new ScrollToPositionRunnable(position));
    }

    /** Scrolls the item at position into view. */
    class ScrollToPositionRunnable implements Runnable {
        final int position;

        ScrollToPositionRunnable(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            View item = itemContainer.getChildAt(position);
            if (item == null) {
                return;
            }
            if (item.getLeft() < getScrollX()) {
                smoothScrollTo(item.getLeft(), 0);
            } else if (item.getRight() > getScrollX() + getWidth()) {
                smoothScrollTo(item.getRight() - getWidth(), 0);
            }
        }
    }

    /** Layout size of an item view in the row. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
