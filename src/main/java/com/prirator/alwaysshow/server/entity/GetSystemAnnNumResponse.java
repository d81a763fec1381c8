/*
 * Reply holding a single int, AnnounceCount, the same shape as GetActivityAnnNumResponse.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

public class GetSystemAnnNumResponse implements IHttpActionResult {
    @Expose
    public int AnnounceCount;
}
