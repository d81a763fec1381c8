/*
 * Request body pairing a message identifier with the reply text; an unset MsgID is sent as 0.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class ReplyMessageRequest implements IHttpRequest {
    @Expose
    public long MsgID;
    @Expose
    public String ReplyMessage;
}
