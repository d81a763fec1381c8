/*
 * A TextView styled by vpiTabPageIndicatorStyle whose width is capped by the owner's maxTabWidth.
 * The index and icon id sit in package fields, and TabClickListener reads the index through
 * getIndex.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.widget.TextView;

/**
 * One tab of TabBottonIconPageIndicator: its page index, an optional icon, and a width kept
 * within the owner's per-tab cap.
 */
class TabView extends TextView {
    final TabBottonIconPageIndicator owner;

    int index;

    int iconResId;

    TabView(TabBottonIconPageIndicator owner, Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        this.owner = owner;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-measure if we went beyond the owner's maximum tab width.
        if (owner.maxTabWidth > 0 && getMeasuredWidth() > owner.maxTabWidth) {
            // The second pass forces exactly the cap: with a cap of 200 and a natural width of
            // 260, the tab measures 200. A cap of 0 or less means no limit.
            super.onMeasure(MeasureSpec.makeMeasureSpec(owner.maxTabWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
