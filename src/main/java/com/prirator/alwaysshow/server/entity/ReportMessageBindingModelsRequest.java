/*
 * Uses the same report shape as the chapter report, but keyed by MessageId instead of ChapterId.
 */
package com.prirator.alwaysshow.server.entity;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.Enum.EnumReportType;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

public class ReportMessageBindingModelsRequest implements IHttpRequest {
    @Expose
    public long MessageId;
    @Expose
    public String ReportReason;
    /**
     * Under Gson's defaults the enum is written by constant name, and a null ReportType is left
     * out of the JSON.
     */
    @Expose
    public EnumReportType ReportType;
}
