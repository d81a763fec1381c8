/*
 * Shows a title-less dialog with a grid of sub-type values for one tab type, and reports the value
 * the user taps. The constructor builds the grid and an empty TabLabelAdapter once. showData must
 * run before the dialog is useful: it stores the callback, loads ids and labels from
 * ReadDataManager, sizes the grid and marks the current value as selected. A tap selects that
 * item, passes its value to the callback and closes the dialog.
 */
package com.prirator.alwaysshow.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.adapter.TabLabelAdapter;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.support.ReadDataManager;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridChoiceDialog extends Dialog implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private TabLabelAdapter adapter;
    private IntSelectListener selectListener;

    public GridChoiceDialog(Context context) {
        super(context);
        initGrid();
    }

    private void initGrid() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gridchoice);
        // Clears the window decor background; setBackground needs API 16, so older devices keep
        // the default background.
        if (Build.VERSION.SDK_INT >= 16) {
            getWindow().getDecorView().setBackground(null);
        }

        gridView = (GridView)findViewById(R.id.gridView);
        adapter = new TabLabelAdapter(getContext(), new ArrayList<>(), new HashMap<>());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    public void showData(int tabType, int currentValue, IntSelectListener callback) {
        selectListener = callback;
        ReadDataManager tabLabelDataManager = ManagerHub.getReadDataManager();
        // Both collections are copied, so the removals below leave the manager's own data
        // untouched.
        List<Integer> subTypeIds = new ArrayList<>(tabLabelDataManager.getSubTypeIds(tabType));
        HashMap<Integer, Integer> labels = new HashMap<>(tabLabelDataManager.getTabLabels(tabType));
        // On a List<Integer>, remove(0) removes by index and drops the first id; the label map
        // instead drops key 0 through Integer.valueOf. An empty id list throws here.
        subTypeIds.remove(0);
        labels.remove(Integer.valueOf(0));

        // Builds a near-square grid: the column count is the rounded-up square root, so 10 ids
        // give ceil(3.16) = 4 columns.
        gridView.setNumColumns((int)Math.ceil(Math.sqrt(subTypeIds.size())));
        adapter.clear();
        ViewUtils.addAllCompat(adapter, subTypeIds);
        adapter.setLabels(labels);
        // Highlights the entry whose value equals currentValue, found through indexOfValue.
        adapter.setSelectedIndex(adapter.indexOfValue(currentValue));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The value and the selection are both looked up by the row id cast to int, not by
        // position.
        int value = adapter.getItem((int)id);
        adapter.setSelectedIndex((int)id);
        // The callback is optional, and the dialog closes either way.
        if (selectListener != null) {
            selectListener.onSelected(value);
        }
        dismiss();
    }
}
