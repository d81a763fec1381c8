/*
 * Carries user name, email, password, confirmation and phone as strings, and implements
 * IHttpRequest, the same interface the request bodies in this package implement.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class RegisterResponse implements IHttpRequest  {
    @Expose
    public String UserName;
    @Expose
    public String Email;
    /// <summary>
    /// 密码
    /// </summary>
    @Expose
    public String Password;
    /// <summary>
    /// 确认密码
    /// </summary>
    @Expose
    public String ConfirmPassword;
    /**
     * Phone is a free-form string with no format enforced in this class.
     */
    @Expose
    public String Phone;
}
