/*
 * Request body naming a cover and a chapter; either identifier is sent as 0 when never set.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class GetWorksContentRequest implements IHttpRequest {
    @Expose
    public long CoverId;
    @Expose
    public long ChapterId;
}
