/*
 * Reply whose single field, named List, holds ActivityAnnViewModel entries.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.ActivityAnnViewModel;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class GetActivityAnnListResponse implements IHttpActionResult {
    @Expose
    public List<ActivityAnnViewModel> List;
}
