/*
 * Field holder only. The adapter fills the four view fields once for each new row and reads them
 * on every bind, and adapter refers back to the adapter that created it.
 */
package com.prirator.alwaysshow.adapter;

import android.widget.TextView;

import com.prirator.alwaysshow.widget.WorkFrontCoverView;

/**
 * Row views for HorizontalWorkCoverAdapter, stored in the row's tag so lookups happen only when a
 * row is created.
 */
class HorizontalWorkCoverHolder {
    TextView nameView;
    TextView extraView;
    TextView typeView;
    WorkFrontCoverView cover;

    final HorizontalWorkCoverAdapter adapter;

    HorizontalWorkCoverHolder(HorizontalWorkCoverAdapter adapter) {
        this.adapter = adapter;
    }

}
