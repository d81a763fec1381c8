/*
 * Request body of four strings for obtaining a token; unset strings stay null, and Gson leaves
 * null fields out of its output unless serializeNulls is enabled.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class ObtainTokenBindingModelRequest implements IHttpRequest {
    @Expose
    public String Provider;
    @Expose
    public String ExternalAccessToken;
    @Expose
    public String UserId;
    @Expose
    public String AccessTokenSecret;
}
