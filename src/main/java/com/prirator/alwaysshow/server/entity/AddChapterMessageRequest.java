/*
 * Gson-exposed body carrying a message text together with a chapter id and a works id.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class AddChapterMessageRequest implements IHttpRequest {
    @Expose
    public long ChapterId;

    @Expose
    public long WorksId;

    @Expose
    public String Message;
}
