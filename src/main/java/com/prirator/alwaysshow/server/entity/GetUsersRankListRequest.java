package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

/**
 * All four filters are ints, so any filter left unset still goes out as 0 and cannot be omitted.
 */
public class GetUsersRankListRequest implements IHttpRequest {
    /// <summary>
    /// 作品类型。
    /// </summary>
    @Expose
    public int WorksType;
    /// <summary>
    /// 作品子类型。
    /// </summary>
    @Expose
    public int WorksSubType;
    /// <summary>
    /// 日期类型
    /// </summary>
    @Expose
    public int DateType;
    /// <summary>
    /// 排行榜类型
    /// </summary>
    @Expose
    public int RankType;
}
