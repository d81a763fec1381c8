/*
 * Gson-exposed body with a long CollectId, an EnumOrderby order and an int WorksType.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.Enum.EnumOrderby;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class GetCollectWorksCoverRequest implements IHttpRequest {
    @Expose
    public long CollectId;
    @Expose
    public EnumOrderby order;

    @Expose
    public int WorksType;
}
