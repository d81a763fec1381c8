/*
 * Generic selectable row that holds a data object, a selected flag and a select-mode flag. Each
 * setter stores its value and calls refresh, an empty hook that subclasses override to redraw.
 * setup is a second empty hook that every constructor calls. setSelectMode refreshes only when the
 * mode actually changes, and then it leaves selectModeChanged set for the subclass to read.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CheckItem<T> extends RelativeLayout {
    protected T data;
    protected boolean selected = false;
    protected boolean selectMode = true;
    protected boolean selectModeChanged = false;

    public CheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CheckItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    public CheckItem(Context context) {
        super(context);
        setup(context);
    }

    protected void refresh() {
    }

    protected void setup(Context context) {
    }

    public void update() {
        refresh();
    }

    public boolean isItemSelected() {
        return selected;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        refresh();
    }

    public void setSelect(boolean select) {
        this.selected = select;
        refresh();
    }

    public void setSelectMode(boolean selectMode) {
        // Passing the current value does nothing. For example, setSelectMode(true) on a new item
        // neither refreshes nor sets the flag, because selectMode starts as true.
        if (selectMode != this.selectMode) {
            this.selectMode = selectMode;
            this.selectModeChanged = true;
            refresh();
        }
    }
}
