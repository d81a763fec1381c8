/*
 * A recently read work as Gson reads it: the cover id, name and picture, the last chapter's id and
 * name, the update time, the int type and subtype, and the author's nickname and user name.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class GetWorksRecentlyViewModel {
    /**
     * [作品封面标识]
     */
    @Expose
    public long CoverId;
    /**
     * [作品名称]
     */
    @Expose
    public String WorksName;
    /**
     * [图片地址]
     */
    @Expose
    public String PictureUrl;
    /**
     * [章节标识]
     */
    @Expose
    public long ChapterId;
    /**
     * [最新更新日期]
     */
    @Expose
    public Date UpdateTime;
    /**
     * [作品类别]
     */
    @Expose
    public int WorksType;

    @Expose
    public int WorksSubType;

    @Expose
    public String ChapterName;


    @Expose
    public String Nickname;

    @Expose
    public String UserName;
}
