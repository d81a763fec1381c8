/*
 * Orders chapters by their Order field, largest first, the mirror of the ascending comparator.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.WorksChapterViewModel;

import java.util.Comparator;

// 根据章节号降序
class OrderDescComparator implements Comparator {
    final BookInfoActivity activity;

    OrderDescComparator(BookInfoActivity activity) {
        this.activity = activity;
    }

    public int compareDescending(WorksChapterViewModel o1, WorksChapterViewModel o2) {
        if (o1.Order > o2.Order)
            return -1;

        if (o1.Order < o2.Order)
            return 1;

        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Every element compared must be a WorksChapterViewModel because of the raw casts; for
        // Order values 3 and 5 this returns 1, so 5 sorts first, and equal values return 0.
        return compareDescending((WorksChapterViewModel) o1, (WorksChapterViewModel) o2);
    }
}
