/*
 * Gson-exposed body carrying only a long UserId.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class GetPersonalMessageCountBindingModelRequest implements IHttpRequest {
    @Expose
    public long UserId;
}
