/*
 * Gson-exposed body carrying a message text together with a works id.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class AddWorksMessageRequest implements IHttpRequest {
    @Expose
    public long WorksId;

    @Expose
    public String Message;
}
