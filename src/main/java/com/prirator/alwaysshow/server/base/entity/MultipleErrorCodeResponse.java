/*
 * Like ErrorCodeResponse, but the message is a list of strings instead of one.
 */
package com.prirator.alwaysshow.server.base.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MultipleErrorCodeResponse implements IHttpRequest {
    @Expose
    public int ErrorCode;

    @Expose
    public List<String> Message;
}
