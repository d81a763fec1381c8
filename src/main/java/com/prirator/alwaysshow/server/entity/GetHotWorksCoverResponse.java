/*
 * Holds the list HotWorksList of WorkCoverModel; it implements IHttpRequest.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

import java.util.List;

public class GetHotWorksCoverResponse implements IHttpRequest {
    @Expose
    public List<WorkCoverModel> HotWorksList;
}
