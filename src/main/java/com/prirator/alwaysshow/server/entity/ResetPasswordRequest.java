/*
 * Request body for a password reset made of four strings; under Gson's default naming the
 * underscore in Forget_Token is part of its JSON key.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class ResetPasswordRequest implements IHttpRequest {
    /**
     * 用户名
     * */
    @Expose
    public String UserName;
    /**
     * 忘记密码的Token
     * */
    @Expose
    public String Forget_Token;
    /**
     * 新密码
     * */
    @Expose
    public String NewPassword;
    /**
     * 确认密码
     * */
    @Expose
    public String ConfirmPassword;
}
