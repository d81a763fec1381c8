/*
 * Reply holding a single string, ServerURL.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

public class GetServerURLByVersionViewModel implements IHttpActionResult {
    @Expose
    public String ServerURL;
}
