/*
 * Gson-exposed body with an int works type, an EnumWorksSortType sort, an int page and an int
 * subtype.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.Enum.EnumWorksSortType;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class GetHotWorksCoverRequest implements IHttpRequest {
    @Expose
    public int WorksType;
    @Expose
    public EnumWorksSortType Sort;
    @Expose
    public int NowPage;
    @Expose
    public int WorksSubType;

}
