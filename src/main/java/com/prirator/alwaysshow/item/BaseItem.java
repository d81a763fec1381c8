/*
 * Base for list item views. Each constructor calls initView right after the FrameLayout
 * constructor so the subclass can inflate its own layout. bind then stores a position and data,
 * and refresh is an empty hook that subclasses override to redraw.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseItem<T> extends FrameLayout {

    protected int position;
    protected T data;



    public BaseItem(Context context) {
        super(context);
        initView();
    }


    public BaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public BaseItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * This runs before subclass field initializers, so a field assigned here must not have an
     * initializer, or the initializer will overwrite it.
     */
    protected abstract void initView();

    public void bind(int position, T data) {
        this.position = position;
        this.data = data;
    }

    public void refresh() {
    }


}
