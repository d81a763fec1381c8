/*
 * Response body wrapping a ranked list parsed into WorksRankViewModels items; it is null if the
 * JSON has no RankList key.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.WorksRankViewModels;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class GetWorksRankListResponse implements IHttpActionResult {
    @Expose
    public List<WorksRankViewModels> RankList;
}
