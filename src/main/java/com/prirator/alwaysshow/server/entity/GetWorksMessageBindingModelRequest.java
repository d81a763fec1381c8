/*
 * Request body with a message identifier, a sort value and a cover identifier; all three are
 * primitives that default to 0.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class GetWorksMessageBindingModelRequest implements IHttpRequest {
    @Expose
    public long MsgID;
    @Expose
    public int sort;
    @Expose
    public long CoverId;
}
