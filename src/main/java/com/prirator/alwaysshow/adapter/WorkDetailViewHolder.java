/*
 * Caches the child views of one work detail row so a recycled row can be filled without finding
 * them again.
 */
package com.prirator.alwaysshow.adapter;

import android.widget.TextView;

import com.prirator.alwaysshow.widget.WorkFrontCoverView;

class WorkDetailViewHolder {
    TextView nameView;
    TextView nicknameView;
    TextView readCountView;
    TextView indexView;
    TextView typeView;
    WorkFrontCoverView cover;
}
