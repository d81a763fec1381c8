/*
 * Response body that Gson fills with a ranked list of users; RankList stays null when the JSON has
 * no such key.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.UsersRankViewModel;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class GetUsersRankListResponse implements IHttpActionResult {
    @Expose
    public List<UsersRankViewModel> RankList;
}
