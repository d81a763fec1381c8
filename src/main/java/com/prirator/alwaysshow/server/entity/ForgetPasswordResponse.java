/*
 * Reply holding a single string, Forget_Token.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

public class ForgetPasswordResponse implements IHttpActionResult {
    @Expose
    public String Forget_Token;
}
