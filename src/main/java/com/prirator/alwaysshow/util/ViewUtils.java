/*
 * Static helpers that set up Android views in place or build them for callers: filling adapters,
 * texting the refresh header, sizing compound drawables, attaching a focus listener, creating
 * popups and scaling sizes. No state is kept between calls.
 */
package com.prirator.alwaysshow.util;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.prirator.alwaysshow.R;

import java.util.Collection;

/**
 * View helpers shared by the screens, items and adapters.
 */
public class ViewUtils {
    public static <T> void addAllCompat(ArrayAdapter<T> adapter, Collection<? extends T> items) {
        adapter.addAll(items);
    }

    /**
     * The pull-to-refresh header (and, when loadMoreEnabled, the load-more footer) of a
     * BGARefreshLayout, with the app's texts.
     */
    public static BGANormalRefreshViewHolder createRefreshViewHolder(Context context, boolean loadMoreEnabled) {
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(context, loadMoreEnabled);
        // The refreshing and loading-more states both show the same loading string.
        viewHolder.setPullDownRefreshText(context.getString(R.string.home_ptr_pull));
        viewHolder.setReleaseRefreshText(context.getString(R.string.home_ptr_release));
        viewHolder.setRefreshingText(context.getString(R.string.loading));
        viewHolder.setLoadingMoreText(context.getString(R.string.loading));
        return viewHolder;
    }

    /**
     * Sizes each compound drawable to the text size (height equal to it, width in proportion) and
     * sets them back.
     */
    public static void fitCompoundDrawables(TextView textView) {
        Drawable[] drawables = textView.getCompoundDrawables();
        // The text size in pixels, truncated to an int, becomes the height of every drawable; the
        // four drawables come back as left, top, right, bottom.
        int size = (int) textView.getTextSize();
        for (Drawable drawable : drawables) {
            if (drawable == null) {
                continue;
            }
            int width = size;
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                // Integer math keeps the aspect ratio: text size 30 with a 40 by 20 drawable gives
                // 30 * 40 / 20 = 60. A drawable without an intrinsic size stays square.
                width = size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            }
            drawable.setBounds(0, 0, width, size);
        }
        // setCompoundDrawables keeps the bounds just set, whereas the WithIntrinsicBounds variant
        // would resize them again.
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Hides the soft keyboard when the view loses focus.
     */
    public static void hideKeyboardOnBlur(TextView textView) {
        // This replaces any focus listener the view already had.
        textView.setOnFocusChangeListener(new KeyboardHideFocusListener());
    }

    /**
     * A focusable popup over the whole screen. The caller sets the background.
     */
    public static PopupWindow createPopupWindow(View contentView) {
        // The true argument makes the popup focusable, so it takes key events such as back while
        // it is shown.
        return new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    /**
     * A focusable popup of the given size that closes on a touch outside it.
     */
    public static PopupWindow createSizedPopupWindow(View contentView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setOutsideTouchable(true);
        // Outside touches reach the popup only when it has a background.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        return popupWindow;
    }

    /**
     * The size scaled, aspect ratio kept, to the given width. An unknown size (width 0) gives
     * height 0.
     */
    public static PointF scaleToWidth(PointF size, int width) {
        // Example: a size of 200 by 100 scaled to width 50 gives scale 0.25 and a result of 50 by
        // 25. The returned x is always the given width.
        float scale = size.x > 0 ? width / size.x : 0;
        return new PointF(width, size.y * scale);
    }
}
