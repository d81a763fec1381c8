/*
 * Gson-exposed body with three ints: AppRegion, Platform and CurrentClientVersion.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class CheckBindingModel implements IHttpRequest {
    @Expose
    public int AppRegion;

    @Expose
    public int Platform;

    @Expose
    public int CurrentClientVersion;
}
