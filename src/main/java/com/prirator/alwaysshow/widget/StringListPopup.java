/*
 * Full-screen popup that lists strings, with one row highlighted as selected. The constructor runs
 * initView once to build the content, the window settings, the adapter and the listeners. setItems
 * replaces the rows and selectItem sets the highlight. A row tap goes through
 * PopupItemClickListener, which selects the row, dismisses the popup and reports to the listener
 * set by setItemSelectListener; a tap on the transparent area dismisses through
 * PopupDismissListener.
 */
package com.prirator.alwaysshow.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.ArrayList;

public class StringListPopup extends PopupWindow {

    private Context context;
    private ListView listView;
    /**
     * Package-private so that PopupItemClickListener can set the selection and notify the
     * listener.
     */
    PopupListAdapter adapter;
    PopupItemSelectListener itemSelectListener;

    public StringListPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent because the PopupWindow hosts it; its size comes from the
        // setters below.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_stringlist, null);

        listView = (ListView)contentView.findViewById(R.id.listView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // On older Android versions a PopupWindow needs a background before outside touches or the
        // back key can dismiss it; an empty ColorDrawable provides one.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.PopupDialogAnimation);

        adapter = new PopupListAdapter(this, context, new ArrayList<String>());
        listView.setAdapter(adapter);

        // The transparent area around the list closes the popup when it is tapped.
        View transparentView = contentView.findViewById(R.id.transparentView);
        transparentView.setOnClickListener(new PopupDismissListener(this));

        listView.setOnItemClickListener(new PopupItemClickListener(this));
    }

    public String getItem(int index) {
        return adapter.getItem(index);
    }

    public void setItemSelectListener(PopupItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Clears the list before adding, so the rows are replaced. The selected index is kept, so call
     * selectItem afterwards to change the highlight.
     */
    public void setItems(ArrayList<String> items) {
        adapter.clear();
        ViewUtils.addAllCompat(adapter, items);
    }

    public void selectItem(int index) {
        adapter.setSelectedIndex(index);
    }
}
