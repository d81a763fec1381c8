/*
 * Gson-exposed body carrying only a long CoverId.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class CollectWorksCoverRequest implements IHttpRequest {
    @Expose
    public long CoverId;
}
