/*
 * Reply holding a single int, AnnounceCount.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

public class GetActivityAnnNumResponse implements IHttpActionResult {
    @Expose
    public int AnnounceCount;
}
