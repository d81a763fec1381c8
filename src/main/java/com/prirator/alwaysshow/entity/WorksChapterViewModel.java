/*
 * One chapter of a work, read by Gson and stored by xUtils with ChapterId as its key. It holds the
 * chapter's order, name, update time, read, pollen and message counts, and an IsClosed code.
 * CoverId and sortIndex are local fields that JSON never fills.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;
import java.util.Date;

public class WorksChapterViewModel implements Serializable, Cloneable {
    /**
     * Stored in column ChapterOrder because ORDER is an SQL keyword; getOrder, getChapterOrder,
     * setOrder and setChapterOrder all use this one field.
     */
    @Expose
    @Column(column = "ChapterOrder")
    public int Order = 0;
    @Id
    @NoAutoIncrement
    @Expose
    public long ChapterId;
    public long CoverId;
    @Expose
    public String ChapterName;
    /**
     * Defaults to the time of construction, and Gson replaces it only when the JSON contains
     * UpdateTime.
     */
    @Expose
    public Date UpdateTime = new Date();
    /**
     * 该固定章节的阅读数
     */
    @Expose
    public int ReadCount;
    /**
     * 抵达该章节总现点赞数
     */
    @Expose
    public int ReceivePollenCount;
    /**
     * 章节的总留言数
     */
    @Expose
    public int MessageCount;

    @Expose
    public int IsClosed;

    public long getId() {
        return ChapterId;
    }

    public int getOrder() {
        return Order;
    }

    public int sortIndex;

    /**
     * Copies CoverId, ChapterId, Order, ChapterName and UpdateTime; the counts, IsClosed and
     * sortIndex stay 0. UpdateTime is the same Date object, so mutating it through one copy
     * changes both.
     */
    @Override
    public WorksChapterViewModel clone() throws CloneNotSupportedException {
        super.clone();
        WorksChapterViewModel instance = new WorksChapterViewModel();
        instance.CoverId = CoverId;
        instance.ChapterId = ChapterId;
        instance.Order = Order;
        instance.ChapterName = ChapterName;
        instance.UpdateTime = UpdateTime;
        return instance;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public int getChapterOrder() {
        return Order;
    }

    public long getCoverId() {
        return CoverId;
    }

    public Date getUpdateTime() {
        return UpdateTime;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public void setChapterOrder(int chapterOrder) {
        Order = chapterOrder;
    }

    public void setCoverId(long coverId) {
        CoverId = coverId;
    }

    public void setId(long id) {
        ChapterId = id;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public void setUpdateTime(Date updateTime) {
        UpdateTime = updateTime;
    }
}
