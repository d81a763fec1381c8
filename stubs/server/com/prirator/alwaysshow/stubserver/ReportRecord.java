// The small working replacement for the app's server, written for this project: one report.
package com.prirator.alwaysshow.stubserver;

import java.util.Date;

/**
 * A user's report of a chapter, a message or a reply. Target names what TargetId is: Chapter,
 * WorksMessage, ChapterMessage, PersonalMessage, WorksMessageReply, ChapterMessageReply or
 * PersonalMessageReply. ReportType is the EnumReportType name.
 */
public class ReportRecord {
    public long ReportId;
    public long UserId;
    public String Target;
    public long TargetId;
    public String ReportType;
    public String ReportReason;
    public Date CreateTime;
}
