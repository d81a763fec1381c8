/*
 * Gson-exposed body with two strings, Email and UserName.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class ForgetPasswordRequest implements IHttpRequest {
    @Expose
    public String Email;
    @Expose
    public String UserName;
}
