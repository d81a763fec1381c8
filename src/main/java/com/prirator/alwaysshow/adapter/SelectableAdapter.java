/*
 * Base for list adapters whose rows can be marked selected; marks live in a map keyed by row
 * position, and each change redraws the list.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 可选的列表项
public abstract class SelectableAdapter<T> extends ArrayAdapter<T> {
    protected boolean selectionMode = false;
    /**
     * Keys are positions, not items, so marks stay on positions if the underlying list is
     * reordered or shrinks.
     */
    protected HashMap<Integer, Boolean> selectedMap = new HashMap<>();

    public SelectableAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    /**
     * setSelected redraws on each call, so selecting n rows sends n redraw requests.
     */
    public void selectAll() {
        for (int i = 0; i < getCount(); i++) {
            setSelected(i, true);
        }
    }

    public void setSelected(int position, boolean isSelected) {
        selectedMap.put(position, isSelected);
        notifyDataSetChanged();
    }
    public void setSelectionMode(boolean flag) {
        selectionMode = flag;
        // Leaving selection mode resets every current position to false; entering it keeps
        // existing marks.
        if (!selectionMode) {
            // 退出选择模式时，清空选择列表
            for (int i = 0; i < getCount(); i++) {
                selectedMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isSelected(int position) {
        // An unknown position is stored as false on first query, so the lookup below never yields
        // null.
        if (!selectedMap.containsKey(position)) {
            selectedMap.put(position, false);
        }

        return selectedMap.get(position);
    }

    public void clearSelection() {
        for (int i = 0; i < getCount(); i++) {
            setSelected(i, false);
        }
    }

    public List<T> getSelectedItems() {
        List<T> selectedItems = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            // Items come back in position order; positions never set count as unselected.
            if (selectedMap.containsKey(i) && selectedMap.get(i))
                selectedItems.add(getItem(i));
        }
        return selectedItems;
    }
}
