/*
 * Request body naming a cover and a chapter plus a PollenCount; each field is a primitive, so
 * unset values are sent as 0.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class GivePollenRequest implements IHttpRequest {
    @Expose
    public long CoverId;
    @Expose
    public long ChapterId;
    @Expose
    public int PollenCount;
}
