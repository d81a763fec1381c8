/*
 * Routes a picker choice on the download screen to the start or the end of the chapter range,
 * depending on which end the picker was opened for.
 */
package com.prirator.alwaysshow;

import com.bigkoo.pickerview.OptionsPopupWindow;

// 范围选择监听器
class RangeSelectListener implements OptionsPopupWindow.OnOptionsSelectListener {
    final BookInfoDownloadActivity activity;

    RangeSelectListener(BookInfoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        if (activity.pickerTarget == RangeBound.Start) {
            activity.selectStart(options1);
        } else if (activity.pickerTarget == RangeBound.End) {
            // The end choice is counted from startIndex: with startIndex 5, picking option 2
            // selects index 7, so the end never comes before the start.
            activity.selectEnd(activity.startIndex + options1);
        }
    }
}
