/*
 * Gson-exposed body carrying only an int Page number.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class GetActivityAnnListRequest implements IHttpRequest {
    @Expose
    public int Page;
}
