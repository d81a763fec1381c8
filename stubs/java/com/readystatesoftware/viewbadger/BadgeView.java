/*
 * Small working replacement for Android ViewBadger (com.readystatesoftware.viewbadger), written
 * for this project (not served on Maven Central).
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red label with white text at the top right corner of a target view. The target is moved
 * into a FrameLayout that takes its place and layout; the badge sits over it in that frame. The
 * badge starts hidden.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        int padding = (int) (5 * density);
        setPadding(padding, 0, padding, 0);
        float radius = 8 * density;
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
        background.getPaint().setColor(Color.RED);
        setBackground(background);
        setVisibility(GONE);
        attachTo(target);
    }

    /** Puts the target and this badge into a frame that takes the target's place. */
    private void attachTo(View target) {
        // The parent is always treated as a plain ViewGroup here; ViewBadger handles a target
        // inside a TabWidget separately.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        parent.addView(frame, index, targetParams);
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The badge sits flush in its corner with no margin here, whereas ViewBadger's default
        // position keeps a small margin from the corner.
        frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    /** Shows the badge. */
    public void show() {
        setVisibility(VISIBLE);
    }

    /** Hides the badge. */
    public void hide() {
        setVisibility(GONE);
    }
}
