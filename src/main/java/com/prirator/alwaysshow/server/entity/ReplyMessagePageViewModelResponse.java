/*
 * One page of replies, with the items in ReplyList and a boolean IsNext that reads false when the
 * JSON omits it.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.ReplyMessageViewModel;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

import java.util.List;

public class ReplyMessagePageViewModelResponse implements IHttpRequest {
    @Expose
    public boolean IsNext;
    @Expose
    public List<ReplyMessageViewModel> ReplyList;
}
