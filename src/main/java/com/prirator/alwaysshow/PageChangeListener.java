/*
 * Connects the reader's chapter pager to the reader: settling on a page opens that page's chapter,
 * and starting a drag at either end shows a toast that there is no earlier or later page.
 */
package com.prirator.alwaysshow;

import android.support.v4.view.ViewPager;

import com.prirator.alwaysshow.util.DialogUtils;

// 翻页监听器
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ReaderActivity host;

    PageChangeListener(ReaderActivity host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each newly selected page reopens its chapter in the reader, found through the pager
        // adapter by position.
        host.openChapter(host.pagerAdapter.getChapter(position), false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 判断当前是否到头、到尾
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Only the sign of getLastDistanceX matters: positive while on page 0 gives the first
            // page toast, negative on the last page gives the last page toast; with a single page
            // either toast can show.
            int distance = host.pager.getLastDistanceX();
            if (host.pager.getCurrentItem() == 0 && distance > 0) {
                DialogUtils.showToastResId(host, R.string.msg_first_page);
            }
            if (host.pager.getCurrentItem() == host.pagerAdapter.getCount() - 1 && distance < 0) {
                DialogUtils.showToastResId(host, R.string.msg_last_page);
            }
        }
    }
}
