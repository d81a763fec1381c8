/*
 * Gson-exposed body pairing a long FollowUserID with the boolean IsFollow.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class FollowAuthorRequest implements IHttpRequest {
    @Expose
    public long FollowUserID;
    @Expose
    public boolean IsFollow;
}
