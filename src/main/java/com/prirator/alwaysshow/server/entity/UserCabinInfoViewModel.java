/*
 * Response body for one user's page, with picture URL, profile text, nickname, a message list, two
 * WorkCoverModel lists, follow and pollen counts, and two boolean flags.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.MessageViewModel;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class UserCabinInfoViewModel  implements IHttpActionResult{
    @Expose
    public String UserPicutureUrl;
    @Expose
    public String Profile;
    /**
     * Field names such as msessagelist and UserPicutureUrl are used as JSON keys under Gson's
     * default naming, so they must match the server's spelling exactly.
     */
    @Expose
    public List<MessageViewModel>  msessagelist;
    @Expose
    public List<WorkCoverModel>  collectlist;
    @Expose
    public List<WorkCoverModel>  workslist;
    @Expose
    public int FollowCount;
    /**
     * Both flags default to false and both counts to 0 when their keys are missing.
     */
    @Expose
    public boolean IsFollowAuthor;
    @Expose
    public boolean IsAuthor;
    @Expose
    public int ReceivePollen;
    @Expose
    public String Nickname;
}
