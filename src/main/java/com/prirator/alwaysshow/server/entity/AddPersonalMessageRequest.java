/*
 * Gson-exposed body carrying a message text together with a personal id.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class AddPersonalMessageRequest implements IHttpRequest {
    @Expose
    public long PersonalId;

    @Expose
    public String Message;
}
