/*
 * Request body for a works search; the lowercase workID and keyword fields become lowercase JSON
 * keys, unlike WorksType.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class SearchWorksByKeyWordRequest implements IHttpRequest {
    @Expose
    public long workID;
    @Expose
    public String keyword;
    @Expose
    public int WorksType;
}
