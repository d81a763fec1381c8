/*
 * One updated chapter of a collected work, as Gson reads it; instances arrive nested in the
 * RemindList of GetCollectWorksUpdateRemindViewModel.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class CollectWorksUpdateRemindViewModel {

    /**
     * 章节标识
     */
    @Expose
    public long ChapterId;

    /**
     * 更新章节名称
     */
    @Expose
    public String ChapterName;
    /**
     * 章节更新时间
     */

    @Expose
    public Date ChapterUpdateTime;
}
