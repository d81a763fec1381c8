package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

/**
 * Same four int filters as GetUsersRankListRequest. Each is a primitive, so each is always
 * written, as 0 if unset.
 */
public class GetWorksRankListRequest implements IHttpRequest {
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
