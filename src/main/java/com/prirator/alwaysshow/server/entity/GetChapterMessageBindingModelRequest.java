/*
 * Gson-exposed body with three long ids and an int sort, spelled in lower case unlike the other
 * classes.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class GetChapterMessageBindingModelRequest implements IHttpRequest {
    @Expose
    public long ChapterId;
    @Expose
    public long CoverId;
    @Expose
    public long MsgID;
    @Expose
    public int sort;
}
