/*
 * Reply with a list of WorkCoverModel plus a long LastCollectId, the same type as the request's
 * CollectId.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class GetCollectWorksCoverResponse implements IHttpActionResult {
    @Expose
    public List<WorkCoverModel> AllWorksCoverList;

    @Expose
    public long  LastCollectId;
}
