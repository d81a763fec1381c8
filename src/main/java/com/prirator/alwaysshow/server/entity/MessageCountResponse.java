/*
 * Response body carrying one integer read from the MessageCount key, which is 0 when that key is
 * absent.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

public class MessageCountResponse implements IHttpActionResult {
    @Expose
    public int MessageCount;
}
