/*
 * Draws a repeating shelf bitmap behind the grid's rows, then lets the grid draw its children over
 * it. The constructor decodes R.drawable.shelf and passes it to setBackground(Bitmap), an overload
 * that also sets the row step to the bitmap's height. setShelfHeight can change that step later.
 */
package com.prirator.alwaysshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.GridView;

import com.prirator.alwaysshow.R;

public class BookcaseGridView extends GridView {
    private Bitmap shelfBitmap;
    private int shelfHeight;

    public BookcaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
        setClickable(false);
        setBackground(BitmapFactory.decodeResource(context.getResources(), R.drawable.shelf));
        setFocusable(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Starting from the first child's top, which is negative once scrolled, keeps the shelves
        // moving with the rows. Example: step 300, bitmap 100, top -50 gives shelves at y 150 to
        // 250, 450 to 550, and so on up to the view height.
        final int viewTop = getChildCount() > 0 ? getChildAt(0).getTop() : 0;

        final int viewHeightPer = shelfHeight;
        final int currentHeight = getHeight();
        final Bitmap bitmap = shelfBitmap;

        for (int i = viewTop; i < currentHeight; i += viewHeightPer) {
            // The shelf's top edge may not be aligned with the row's top, but the shelf's
            // bottom edge shall align with the row's bottom
            int shelfTop = i + viewHeightPer - bitmap.getHeight();
            int shelfBottom = shelfTop + bitmap.getHeight();

            canvas.drawBitmap(bitmap,
                    new Rect(0, 0, this.getWidth(), bitmap.getHeight()),
                    new Rect(0, shelfTop, this.getWidth(), shelfBottom),
                    null);
        }

        super.dispatchDraw(canvas);
    }

    public void setBackground(Bitmap bitmap) {
        shelfBitmap = bitmap;
        shelfHeight = shelfBitmap.getHeight();
    }

    public void setShelfHeight(int height) {
        shelfHeight = height;
    }
}
