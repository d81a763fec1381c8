/*
 * Gson-exposed pair of strings, error and error_description.
 */
package com.prirator.alwaysshow.server.base.entity;

import com.google.gson.annotations.Expose;

public class ErrorResponse implements IHttpRequest {
    @Expose
    public String error;

    @Expose
    public String error_description;
}
