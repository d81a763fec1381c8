/*
 * A collected work that has updates: the work's id, name, picture, TheEnd value and update time,
 * plus the list of updated chapters.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class GetCollectWorksUpdateRemindViewModel {

    /**
     * 作品标识
     */
    @Expose
    public long CoverId;

    /**
     * 作品名称
     */
    @Expose
    public String WorksName;

    @Expose
    public long TheEnd;

    /**
     * 图片地址
     */

    @Expose
    public String PictureUrl;


    @Expose
    public Date UpdateTime;


    /**
     * Gson leaves this list null when the JSON omits RemindList, so callers must check for null
     * before iterating.
     */
    @Expose
    public List<CollectWorksUpdateRemindViewModel> RemindList;

}
