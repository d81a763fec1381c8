/*
 * Holds the list authorlist of FollowUserViewModels; it implements IHttpRequest, not
 * IHttpActionResult.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.FollowUserViewModels;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

import java.util.List;

public class GetFollowListViewModelResponse implements IHttpRequest {
    @Expose
    public List<FollowUserViewModels> authorlist;
}
