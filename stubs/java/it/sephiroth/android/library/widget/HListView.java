/*
 * Small working replacement for HListView (it.sephiroth.android.library.widget), written for this
 * project (not served on Maven Central).
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A horizontal list: one view per adapter item, side by side, rebuilt whenever the adapter's data
 * changes. A click on an item view goes to the item click listener.
 */
public class HListView extends AbsHListView {
    private ListAdapter adapter;

    private final DataSetObserver dataObserver = new AdapterDataObserver();

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the adapter's items and follows its later changes. */
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        fillItems();
    }

    /** Replaces the item views with fresh ones for every adapter position. */
    void fillItems() {
        itemContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int position = 0; position < adapter.getCount(); position++) {
            // The convert view is always null, so each refill builds every item view anew; the
            // library passes recycled views back to the adapter.
            View item = adapter.getView(position, null, itemContainer);
            item.setOnClickListener(new ItemClickListener(position));
            itemContainer.addView(item);
        }
    }

    /** Refills the row when the adapter's data changes. */
    class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    }

    /** Reports a click on the item view at its position. */
    class ItemClickListener implements OnClickListener {
        final int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            performItemClick(v, position, adapter.getItemId(position));
        }
    }
}
