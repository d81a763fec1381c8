/*
 * Gson-exposed body pairing an int Appraise value with a long ReplyMessageId.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class AppraiseReplyMessageRequest implements IHttpRequest {
    @Expose
    public int Appraise;
    @Expose
    public long ReplyMessageId;
}
