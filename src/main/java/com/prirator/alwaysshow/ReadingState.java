/*
 * Bundles a reading session as one Serializable object: work cover, current chapter, its index in
 * the chapter list, that list, and a lock flag.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;

import java.io.Serializable;
import java.util.List;

public class ReadingState implements Serializable {
    public WorkCoverModel cover;
    public WorksChapterViewModel chapter;
    public List<WorksChapterViewModel> chapters;
    public int chapterIndex;
    public boolean isLocked;
}
