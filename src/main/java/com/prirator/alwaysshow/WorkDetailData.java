/*
 * Holds a work's cover and its chapter list as one Serializable object.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;

import java.io.Serializable;
import java.util.List;

public class WorkDetailData implements Serializable {
    public WorkCoverModel cover;
    public List<WorksChapterViewModel> chapters;
}
