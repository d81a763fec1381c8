/*
 * Response body whose GetWorksRecentlyViewModel items are read from the RecentlyList key; the list
 * is null when that key is absent.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.GetWorksRecentlyViewModel;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class WorksRecentlyResponse implements IHttpActionResult{
    @Expose
    public List<GetWorksRecentlyViewModel> RecentlyList;
}
