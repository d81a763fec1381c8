/*
 * Response body combining a work's cover model, its list of chapters and the identifier of the
 * last chapter read.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class GetWorksCoverResponse implements IHttpActionResult {

    @Expose
    public List<WorksChapterViewModel> WorksChapterList;
    @Expose
    public WorkCoverModel WorksCoverView;
    /**
     * As a primitive long this reads 0, not null, when the JSON omits it.
     */
    @Expose
    public long LastReadChapterId;
}
