/*
 * Request body for reporting a chapter, holding its identifier, a free-text reason and an
 * EnumReportType value.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.Enum.EnumReportType;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class ReportChapterBindingModelsRequest implements IHttpRequest {
    @Expose
    public long ChapterId;
    @Expose
    public String ReportReason;
    @Expose
    public EnumReportType ReportType;
}
