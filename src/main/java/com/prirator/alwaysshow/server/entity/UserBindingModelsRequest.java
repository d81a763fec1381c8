/*
 * Request body holding one user identifier, a long that defaults to 0.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class UserBindingModelsRequest  implements IHttpRequest{
    @Expose
    public long userid;
}
