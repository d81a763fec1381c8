/*
 * Caches the cover, title, author and type views of one row of a WorksRankCoverAdapter, with a
 * link back to that adapter.
 */
package com.prirator.alwaysshow.adapter;

import android.widget.TextView;

import com.prirator.alwaysshow.widget.WorkFrontCoverView;

class CoverViewHolder {
    WorkFrontCoverView frontCover;
    TextView titleView;
    TextView authorView;
    TextView typeView;
    final WorksRankCoverAdapter adapter;

    CoverViewHolder(WorksRankCoverAdapter adapter) {
        this.adapter = adapter;
    }
}
