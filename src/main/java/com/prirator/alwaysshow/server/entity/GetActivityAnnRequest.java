/*
 * Gson-exposed body carrying only an int Id.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class GetActivityAnnRequest implements IHttpRequest {
    @Expose
    public int Id;
}
