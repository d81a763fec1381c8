/*
 * Version-check request carrying one int Platform code, usable wherever an IHttpRequest is
 * expected.
 */
package com.prirator.alwaysshow.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class CheckVersionBindingModel implements IHttpRequest {
    @Expose
    public int Platform;
}
