/*
 * Gson-exposed pair of a numeric error code and one message string.
 */
package com.prirator.alwaysshow.server.base.entity;

import com.google.gson.annotations.Expose;

public class ErrorCodeResponse implements IHttpRequest {
    @Expose
    public int ErrorCode;

    @Expose
    public String Message;
}
