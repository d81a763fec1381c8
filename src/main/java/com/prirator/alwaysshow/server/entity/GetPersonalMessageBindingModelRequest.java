/*
 * Gson-exposed body with two long ids, MsgID and UserId, and an int Sort.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class GetPersonalMessageBindingModelRequest implements IHttpRequest {
    @Expose
    public long MsgID;
    @Expose
    public long UserId;
    @Expose
    public int Sort;
}
