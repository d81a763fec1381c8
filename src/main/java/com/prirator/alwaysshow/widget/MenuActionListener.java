package com.prirator.alwaysshow.widget;

/**
 * Taps on the book header's download, read and chapter sort controls.
 */
public interface MenuActionListener {
    void onDownloadClick();
    void onReadClick();
    void onSortClick();
}
