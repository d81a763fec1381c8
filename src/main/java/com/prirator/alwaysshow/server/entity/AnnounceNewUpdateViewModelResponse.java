/*
 * Reply holding two int counts, NewSystemNum and NewActivityNum, as IHttpActionResult.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

public class AnnounceNewUpdateViewModelResponse implements IHttpActionResult {
    @Expose
    public int NewSystemNum;
    @Expose
    public int NewActivityNum;
}
