/*
 * Gson-exposed body with a single Date field, Time, as the only payload.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

import java.util.Date;

public class AnnounceNewUpdateBindingModelRequest implements IHttpRequest {
    @Expose
    public Date Time;

}
