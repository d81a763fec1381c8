/*
 * Request body with a search keyword and a long Id that defaults to 0 when unset.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class SearchUserByKeyWordFlowRequest implements IHttpRequest {
    @Expose
    public String KeyWord;
    @Expose
    public long Id;
}
