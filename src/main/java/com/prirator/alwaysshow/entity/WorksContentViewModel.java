/*
 * One content item of a chapter, such as a piece with its order, description, URLs and times, read
 * by Gson and stored by xUtils. ChapterId, id and isOffline are local fields that Gson does not
 * set; callers fill them through the setters.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.Date;

public class WorksContentViewModel implements Serializable {

    /**
     * Gson leaves this at 0, so content parsed from JSON must receive its chapter through
     * setChapterId before it is stored.
     */
    public long ChapterId;
    @Id
    @Column(column = "id")
    public long id;
    /**
     * [作品内容排序]
     */
    @Expose
    @Column(column = "ContentOrder")
    public int ContentOrder;
    /**
     * [作品说明]
     */
    @Expose
    public String Description;
    /**
     * [作品地址]
     */
    @Expose
    public String ContentUrl;

    @Expose
    public String ContentUrl_lower;
    /**
     * [添加时间]
     */

    @Expose
    public Date CreateTime;

    @Expose
    public Date UpdateTime;

    /**
     * Local flag that starts false on every new instance and changes only through setIsOffline.
     */
    public boolean isOffline = false;

    public long getChapterId() {
        return ChapterId;
    }

    public int getContentOrder() {
        return ContentOrder;
    }

    public String getContentUrl() {
        return ContentUrl;
    }

    public String getContentUrl_lower() {
        return ContentUrl_lower;
    }

    public Date getCreateTime() {
        return CreateTime;
    }

    public long getId() {
        return id;
    }

    public Date getUpdateTime() {
        return UpdateTime;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setChapterId(long chapterId) {
        ChapterId = chapterId;
    }

    public void setContentOrder(int contentOrder) {
        ContentOrder = contentOrder;
    }

    public void setContentUrl(String contentUrl) {
        ContentUrl = contentUrl;
    }

    public void setContentUrl_lower(String contentUrl_lower) {
        ContentUrl_lower = contentUrl_lower;
    }

    public void setCreateTime(Date createTime) {
        CreateTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public void setUpdateTime(Date updateTime) {
        UpdateTime = updateTime;
    }

}
