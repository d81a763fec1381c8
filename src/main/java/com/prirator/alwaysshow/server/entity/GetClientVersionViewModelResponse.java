/*
 * Reply holding two ints, MinClientVersion and LatestClientVersion.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

public class GetClientVersionViewModelResponse implements IHttpActionResult {
    @Expose
    public int MinClientVersion;

    @Expose
    public int LatestClientVersion;
}
