/*
 * Token reply parsed by Gson; its snake_case fields match the JSON keys directly because Gson
 * names keys after fields by default.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

public class TokenResponse implements IHttpActionResult{

    /**
     * 令牌，用于服务器验证
     * */
    @Expose
    public String access_token;
    /**
     * 验证类型
     * */
    @Expose
    public String token_type;
    /**
     * 过期时间
     * */
    @Expose
    public String expires_in;
    /**
     * userName is camelCase, so its JSON key follows a different style from the snake_case token
     * fields above it.
     */
    @Expose
    public String userName;
}
