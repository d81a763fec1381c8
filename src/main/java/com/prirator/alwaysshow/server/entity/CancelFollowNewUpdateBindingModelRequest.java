/*
 * Gson-exposed body carrying only a long id, named followuserid in lower case.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class CancelFollowNewUpdateBindingModelRequest implements IHttpRequest {
    @Expose
    public long followuserid;

}
