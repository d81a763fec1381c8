/*
 * Opens the book info screen for the cover at a stored list position.
 */
package com.prirator.alwaysshow.adapter;

import android.view.View;

import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.entity.WorkCoverModel;

// 封面点击时，打开封面详情
class CoverClickListener implements View.OnClickListener {
    final WorkCoverAdapter adapter;
    final int position;

    CoverClickListener(WorkCoverAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is looked up at click time, not at bind time, so it reflects the adapter's
        // contents at that moment; its CoverId picks the book.
        MyApplication.openBookInfo(adapter.getContext(), adapter.getItem(position).CoverId);
    }
}
