/*
 * Has the same shape as ReplyMessageRequest, a message identifier and reply text, but as a
 * separate type so either can change on its own.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class ReplyPersonalMessageRequest implements IHttpRequest {
    @Expose
    public long MsgID;
    @Expose
    public String ReplyMessage;
}
