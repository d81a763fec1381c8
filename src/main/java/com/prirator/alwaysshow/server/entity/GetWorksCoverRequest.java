/*
 * Request body holding only a cover identifier, which is sent as 0 if never set.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class GetWorksCoverRequest implements IHttpRequest {
    @Expose
    public long CoverId;
}
