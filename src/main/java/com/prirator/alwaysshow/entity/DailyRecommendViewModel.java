/*
 * Daily recommendation entry read by Gson: the work's id, name and picture, the author's nickname,
 * user name and URL, a description and an int work type.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

public class DailyRecommendViewModel {
    /**
     * [作品标识]
     */
    @Expose
    public int CoverId;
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

    @Expose
    public String Nickname;

    @Expose
    public String Description;

    @Expose
    public int WorksType;

    @Expose
    public String UserURL;

    @Expose
    public String UserName;
}
