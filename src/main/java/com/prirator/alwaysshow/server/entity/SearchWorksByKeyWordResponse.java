/*
 * Holds a list of WorkCoverModel items from a works search, and implements IHttpRequest rather
 * than IHttpActionResult.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

import java.util.List;

public class SearchWorksByKeyWordResponse implements IHttpRequest {
    @Expose
    public List<WorkCoverModel> SearchList;
}
