/*
 * Gson-exposed body carrying only a long CoverId, the same shape as CollectWorksCoverRequest.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class CancelCollectWorksCoverRequest implements IHttpRequest {
    @Expose
    public long CoverId;
}
