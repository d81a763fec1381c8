/*
 * Request body for signing up through an external provider, carrying the provider name, two token
 * strings, nickname, email and gender.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class RegisterExternalBindingModelRequest implements IHttpRequest {
    @Expose
    public String Provider;
    @Expose
    public String ExternalAccessToken;
    @Expose
    public String AccessTokenSecret;
    @Expose
    public String NickName;

    @Expose
    public String Email;

    /**
     * Gender is a primitive int, so it is sent as 0 when never set.
     */
    @Expose
    public int Gender;
}
