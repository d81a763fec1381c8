/*
 * Small working replacement for HListView (it.sephiroth.android.library.widget), written for this
 * project (not served on Maven Central).
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

/**
 * A horizontally scrolling view whose items come from an adapter; item clicks go to the
 * listener.
 */
public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {
    private OnItemClickListener onItemClickListener;

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Reports a click on the item view at position to the listener, if there is one. */
    boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null) {
            return false;
        }
        // No click sound is played here, unlike the library's performItemClick, which plays one
        // before calling the listener.
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    /**
     * Told when an item of an AdapterView is clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
