/*
 * Small working replacement for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), written for
 * this project (not served on Maven Central).
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Menus that slide in over the activity's content from the left and the right edge, built on the
 * support DrawerLayout: attachToActivity moves the content view into this layout, setMenu and
 * setSecondaryMenu add the menus as drawers.
 */
public class SlidingMenu extends DrawerLayout {
    /** Mode with the menu on the right edge only. */
    private static final int MODE_RIGHT = 1;

    /** Touch mode in which a swipe on the content does not open a menu. */
    private static final int TOUCHMODE_NONE = 2;

    /** Slide style that moves only the content view, below the title bar. */
    private static final int SLIDING_CONTENT = 1;

    private int mode;

    private int behindWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    private View menu;

    private View secondaryMenu;

    public SlidingMenu(Context context) {
        super(context);
    }

    /** Sets which edges have a menu: 0 left, 1 right, 2 both (the secondary menu on the right). */
    public void setMode(int mode) {
        // Any value is kept; the real setMode throws IllegalStateException for a mode other than
        // 0, 1 or 2.
        this.mode = mode;
    }

    /** With touch mode 2 the menus open only from code; a tap on the content still closes them. */
    public void setTouchModeAbove(int touchMode) {
        // Modes 0 and 1 both unlock the drawers, which open by an edge swipe; the real mode 1 also
        // opens by a swipe anywhere on the content.
        setDrawerLockMode(touchMode == TOUCHMODE_NONE ? LOCK_MODE_LOCKED_CLOSED : LOCK_MODE_UNLOCKED);
    }

    /** Sets the shadow drawn at the edge of the main menu. */
    public void setShadowDrawable(int resId) {
        setDrawerShadow(resId, GravityCompat.START);
    }

    /** Sets the width of the menus added afterwards. */
    public void setBehindWidth(int width) {
        behindWidth = width;
    }

    /** Darkens the content by this fraction (0 to 1) while a menu is open. */
    public void setFadeDegree(float degree) {
        setScrimColor(Color.argb((int) (degree * 255), 0, 0, 0));
    }

    /**
     * Moves the activity's view into this layout and puts this layout in its place: the content
     * view for slide style 1, else the whole window view.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Any style but 1 takes the window view; the real class throws IllegalArgumentException
        // for styles other than 0 and 1.
        ViewGroup root = slideStyle == SLIDING_CONTENT
                ? (ViewGroup) activity.findViewById(android.R.id.content)
                : (ViewGroup) activity.getWindow().getDecorView();
        View content = root.getChildAt(0);
        root.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Inflates the main menu, on the left edge (on the right in mode 1). */
    public void setMenu(int layoutRes) {
        menu = addMenu(layoutRes, mode == MODE_RIGHT ? GravityCompat.END : GravityCompat.START);
    }

    /** Inflates the secondary menu, on the right edge. */
    public void setSecondaryMenu(int layoutRes) {
        secondaryMenu = addMenu(layoutRes, GravityCompat.END);
    }

    private View addMenu(int layoutRes, int gravity) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(view, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public View getMenu() {
        return menu;
    }

    public View getSecondaryMenu() {
        return secondaryMenu;
    }

    /** Opens the main menu at once, without the slide animation. */
    public void showMenu() {
        openDrawer(menu, false);
    }

    /** Opens the secondary menu at once, without the slide animation. */
    public void showSecondaryMenu() {
        openDrawer(secondaryMenu, false);
    }
}
