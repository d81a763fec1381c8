/*
 * Content of one chapter as Gson reads it: counts, chapter id and name, work name and the ordered
 * content items.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GetWorksChapterContentViewModel {
    /**
     * [现点粮说明]
     */
    @Expose
    public int ReceivePollenCount;

    @Expose
    public int MessageCount;
    /**
     * [章节标识]
     */
    @Expose
    public long ChapterId;
    /**
     * [章节名称]
     */
    @Expose
    public String ChapterName;
    /**
     * [作品名称]
     */
    @Expose
    public String WorksName;

    @Expose
    public List<WorksContentViewModel> ContentList;
}
