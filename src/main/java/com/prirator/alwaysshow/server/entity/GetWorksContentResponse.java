/*
 * Response body for one chapter's content, with the ContentList items plus the chapter and work
 * names, identifiers and counters that Gson copies from matching JSON keys.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

import java.util.List;

public class GetWorksContentResponse implements IHttpActionResult {
    @Expose
    public long ChapterId;
    @Expose
    public List<WorksContentViewModel> ContentList;
    @Expose
    public long CoverId;
    /**
     * Both counters are primitive ints, so they read 0 rather than null when the server omits
     * them.
     */
    @Expose
    public int MessageCount;
    @Expose
    public String ChapterName;
    @Expose
    public String WorksName;
    @Expose
    public int ReceivePollenCount;
}
