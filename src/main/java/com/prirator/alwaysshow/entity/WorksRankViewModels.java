/*
 * Ranked work entry from Gson: cover id, name, the author's user name and URL, type and subtype,
 * picture URL, an int count and a description.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

public class WorksRankViewModels {
    /**
     * 作品标识
     */
    @Expose
    public int CoverId;
    /**
     * 作品名称
     */
    @Expose
    public String WorksName;

    @Expose
    public String UserName;
    @Expose
    public String UserURL;

    @Expose
    public int WorksType;

    @Expose
    public int WorksSubType;
    @Expose
    public String PictureUrl;

    @Expose
    public int Count;

    @Expose
    public String Description;
}
