/*
 * Shows a horizontally scrolling strip of tabs bound to a ViewPager, with one tab per adapter
 * page. Each tab's title comes from getPageTitle, and when the adapter is an IconPagerAdapter its
 * icon is drawn below the text. Selecting a page, either through the pager or through
 * setCurrentItem, marks the matching tab as selected and posts a runnable that scrolls it into
 * view. Page-change events are passed on to an optional listener. setViewPager must come first,
 * because setCurrentItem throws and notifyDataSetChanged dereferences the pager before that.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.viewpagerindicator.TabPageIndicator.OnTabReselectedListener;

public class TabBottonIconPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Title text used when no title is provided by the adapter.
     */
    private static final CharSequence EMPTY_TITLE = "";

    /**
     * Latest pending scroll task. It is kept so it can be cancelled when a new tab is selected or
     * the view is detached, and posted again when the view is reattached.
     */
    Runnable tabSelector;
    OnTabReselectedListener tabReselectedListener;

    boolean selectable = true;

    private final View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Holds one TabView per page, so a child's index equals its page index.
     */
    private final IcsLinearLayout tabStrip;

    private int currentPage;

    private OnPageChangeListener pageChangeListener;

    ViewPager viewPager;

    public TabBottonIconPageIndicator(Context context) {
        this(context, null);
    }

    public TabBottonIconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);

        tabStrip = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        addView(tabStrip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes any earlier pending scroll so only the newest selection scrolls. Posting runs the
     * scroll after the current layout pass.
     */
    private void scrollToTab(int tabIndex) {
        final View tabView = tabStrip.getChildAt(tabIndex);
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new ScrollToTabRunnable(this, tabView);
        post(tabSelector);
    }

    private void addTab(int index, CharSequence text, int iconResId) {
        final TabView tabView = new TabView(this, getContext());
        tabView.index = index;
        // Every tab starts out selected. setCurrentItem at the end of notifyDataSetChanged
        // corrects this.
        tabView.setSelected(true);
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        tabView.setIconResId(iconResId);
        if (iconResId != 0) {
            // The icon goes in the bottom drawable slot. An id of 0 means no icon.
            tabView.setCompoundDrawablesWithIntrinsicBounds(0,0,0, iconResId);
        }

        // Zero width with weight 1 makes all tabs share the strip's width equally.
        tabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Rebuilds every tab from the current adapter, then reapplies the selection.
     */
    public void notifyDataSetChanged() {
        tabStrip.removeAllViews();
        final PagerAdapter adapter = viewPager.getAdapter();
        final IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter
                ? (IconPagerAdapter) adapter : null;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            int iconResId = iconAdapter != null ? iconAdapter.getIconResId(i) : 0;
            addTab(i, title, iconResId);
        }
        // Keep the selected page within the new tab count
        if (currentPage >= count) {
            currentPage = count - 1;
        }
        setCurrentItem(currentPage);
        requestLayout();
    }

    /**
     * Bind the indicator to a ViewPager and select the given page.
     *
     * @param view            the pager to bind
     * @param initialPosition the page to select
     */
    public void setViewPager(ViewPager view, int initialPosition) {
        // setViewPager returns early for the same pager, but the initial position is still
        // applied.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removed the task, so it is posted again here.
        if (tabSelector != null) {
            // Re-post the selector we saved
            post(tabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
    }

    /**
     * Set in onMeasure. It is -1 when there are fewer than two tabs or the width mode is
     * unspecified.
     */
    int maxTabWidth;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width makes the scroll view stretch its content to fill the viewport.
        final boolean fillParent = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(fillParent);

        final int childCount = tabStrip.getChildCount();
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY
                || widthMode == MeasureSpec.AT_MOST)) {
            // For example, with a width of 1000, three or more tabs give a cap of 400 and two tabs
            // give 500.
            if (childCount > 2) {
                maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // A changed width can leave the selected tab off screen, so the selection and its scroll
        // are applied again.
        if (fillParent && oldWidth != newWidth) {
            // Re-apply the selection when the width has changed.
            setCurrentItem(currentPage);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs are updated before the outside listener hears of the change.
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }


    public void setCurrentItem(int item) {
        // Returns early in the layout editor, where no pager is bound.
        if (isInEditMode()) return;
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentPage = item;
        // When the page changes, ViewPager reports it back through onPageSelected, which calls
        // this method again with the same item.
        viewPager.setCurrentItem(item);

        final int tabCount = tabStrip.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabStrip.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(item);
            }
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Set a listener that will be invoked when the current tab is reselected.
     *
     * @param listener The listener.
     */
    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Does nothing for the pager already bound. It detaches from any previous pager, requires an
     * adapter, and installs this view as the pager's page-change listener. Outside code should
     * therefore listen through setOnPageChangeListener here instead of on the pager.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // If we already have a ViewPager, unsubscribe from it
            viewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        view.setOnPageChangeListener(this);
        // Builds the tabs for the new pager's adapter.
        notifyDataSetChanged();
    }

}
