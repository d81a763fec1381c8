/*
 * Gson-exposed body with two long ids, ReplyID and MsgID, and an int Sort.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class GetReplyMessageBindingModelRequest implements IHttpRequest {
    @Expose
    public long ReplyID;
    @Expose
    public long MsgID;
    @Expose
    public int Sort;
}
