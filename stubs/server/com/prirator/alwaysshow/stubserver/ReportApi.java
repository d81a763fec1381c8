// The small working replacement for the app's server, written for this project: /Report paths.
package com.prirator.alwaysshow.stubserver;

/**
 * Reports of chapters, messages and replies, kept in StubState.Reports. All need a login.
 */
final class ReportApi {
    /** EnumReportType, by ordinal ("Nine" stands for none). */
    static final String[] REPORT_TYPES = {
            "Nine", "Trash", "Advertisement", "Porn", "PersonalAttack", "Politics", "Privacy", "Other"};
    /** Longest ReportReason, as the app's max_report_msg_content. */
    static final int MAX_REASON_LENGTH = 200;
    static final int REPORT_DUPLICATE = 14600;
    static final int REPORT_REASON_WRONG = 14608;
    static final int REPORT_PARAM_ERROR = 14609;
    static final int REPORT_PARAM_INVALID = 14610;

    private final StubServer server;

    ReportApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Report/ReportChapter", request -> report(request, "Chapter", "ChapterId"));
        api.add("/Report/ReportWorksMessage", request -> report(request, "WorksMessage", "MessageId"));
        api.add("/Report/ReportChapterMessage", request -> report(request, "ChapterMessage", "MessageId"));
        api.add("/Report/ReportPersonalMessage", request -> report(request, "PersonalMessage", "MessageId"));
        api.add("/Report/ReportWorksMessageReply", request -> report(request, "WorksMessageReply", "MessageId"));
        api.add("/Report/ReportChapterMessageReply", request -> report(request, "ChapterMessageReply", "MessageId"));
        api.add("/Report/ReportPersonalMessageReply", request -> report(request, "PersonalMessageReply", "MessageId"));
    }

    /**
     * {idField: long, ReportType: EnumReportType name or ordinal, ReportReason} -> empty. The
     * target must exist and be of the path's kind (14610); ReportType must be one of Trash..Other
     * (14609) and Other needs a reason (14610); a reason longer than 200 characters gives 14608;
     * the same user reporting the same target for the same type again gives 14600.
     */
    private Object report(ApiRequest request, String target, String idField) throws ApiError {
        StubState state = server.getState();
        User user = request.requireUser();
        long targetId = request.longValue(idField, 0);
        if (!exists(state, target, targetId)) {
            throw ApiError.badRequest(REPORT_PARAM_INVALID, "The request is invalid.", "No " + target + " " + targetId + ".");
        }
        int type;
        try {
            type = request.enumIndex("ReportType", REPORT_TYPES, 0);
        } catch (ApiError e) {
            type = 0;
        }
        if (type == 0) {
            throw ApiError.badRequest(REPORT_PARAM_ERROR, "The request is invalid.", "ReportType is missing or unknown.");
        }
        String reason = request.string("ReportReason");
        reason = reason == null ? "" : reason.trim();
        if (reason.codePointCount(0, reason.length()) > MAX_REASON_LENGTH) {
            throw ApiError.badRequest(REPORT_REASON_WRONG, "The report reason is too long.");
        }
        if (REPORT_TYPES[type].equals("Other") && reason.isEmpty()) {
            throw ApiError.badRequest(REPORT_PARAM_INVALID, "The request is invalid.", "A report of type Other needs a reason.");
        }
        for (ReportRecord old : state.Reports) {
            if (old.UserId == user.UserId && old.Target.equals(target) && old.TargetId == targetId
                    && old.ReportType.equals(REPORT_TYPES[type])) {
                throw ApiError.badRequest(REPORT_DUPLICATE, "您已檢舉過這則內容。");
            }
        }
        ReportRecord record = new ReportRecord();
        record.ReportId = state.Reports.size() + 1;
        record.UserId = user.UserId;
        record.Target = target;
        record.TargetId = targetId;
        record.ReportType = REPORT_TYPES[type];
        record.ReportReason = reason;
        record.CreateTime = state.now();
        state.Reports.add(record);
        return null;
    }

    private static boolean exists(StubState state, String target, long id) {
        if (target.equals("Chapter")) {
            return state.chapter(id) != null;
        }
        if (target.endsWith("Reply")) {
            for (ReplyRecord reply : state.Replies) {
                if (reply.ReplyID == id) {
                    return isKind(message(state, reply.MessageID), target.substring(0, target.length() - "Reply".length()));
                }
            }
            return false;
        }
        return isKind(message(state, id), target);
    }

    private static MessageRecord message(StubState state, long messageId) {
        for (MessageRecord message : state.Messages) {
            if (message.MessageID == messageId) {
                return message;
            }
        }
        return null;
    }

    /**
     * kind: WorksMessage (on the work itself), ChapterMessage or PersonalMessage.
     */
    private static boolean isKind(MessageRecord message, String kind) {
        if (message == null) {
            return false;
        }
        if (kind.equals("PersonalMessage")) {
            return message.PersonalId != 0;
        }
        if (kind.equals("ChapterMessage")) {
            return message.PersonalId == 0 && message.ChapterId != 0;
        }
        return message.PersonalId == 0 && message.ChapterId == 0 && message.WorksId != 0;
    }
}
