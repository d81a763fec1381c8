/*
 * Reply with six Gson-exposed lists: three of WorksRankViewModels and three of UsersRankViewModel,
 * one each for illustration, comic and novel.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.UsersRankViewModel;
import com.prirator.alwaysshow.entity.WorksRankViewModels;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class GetTopRankListResponse implements IHttpActionResult {
    @Expose
    public List<WorksRankViewModels> WorksillustrationList;
    @Expose
    public List<WorksRankViewModels> WorkscomicList;
    @Expose
    public List<WorksRankViewModels> WorksnovelList;

    /**
     * The user lists follow the same illustration, comic and novel order as the works lists above.
     */
    @Expose
    public List<UsersRankViewModel> UserillustrationList;
    @Expose
    public List<UsersRankViewModel> UsercomicList;
    @Expose
    public List<UsersRankViewModel> UsernovelList;
}
