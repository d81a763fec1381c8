// The small working replacement for the app's server, written for this project: rules the message boards share.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * What the three kinds of board (a work's, a chapter's, a user's) share: pages by cursor, replies
 * and appraisals, each kind answering with its own error codes.
 */
final class MessageBoards {
    /** MessageSortType, by ordinal. */
    static final String[] SORT_NAMES = {"New2Old", "Old2New"};
    /** MessageAppraise, by ordinal. */
    static final int LIKE = 1;
    static final int HATE = 2;

    /**
     * A kind of board and the error codes of its paths.
     */
    enum Kind {
        WORKS(ErrorCodes.MESSAGE_PARAM_INVALID, ErrorCodes.WORKS_MESSAGE_NOT_EXIST, ErrorCodes.APPRAISE_PARAM_INVALID,
                ErrorCodes.APPRAISE_REPEAT, ErrorCodes.REPLY_MESSAGE_PARAM_INVALID, ErrorCodes.REPLY_MESSAGE_NOT_EXIST,
                ErrorCodes.REPLY_MESSAGE_APPRAISE_REPEAT),
        CHAPTER(ErrorCodes.MESSAGE_PARAM_INVALID, ErrorCodes.CHAPTER_MESSAGE_NOT_EXIST, ErrorCodes.APPRAISE_PARAM_INVALID,
                ErrorCodes.APPRAISE_REPEAT, ErrorCodes.REPLY_MESSAGE_PARAM_INVALID,
                ErrorCodes.CHAPTER_REPLY_MESSAGE_NOT_EXIST, ErrorCodes.REPLY_MESSAGE_APPRAISE_REPEAT),
        PERSONAL(ErrorCodes.PERSONAL_PARAM_INVALID, ErrorCodes.PERSONAL_MESSAGE_NOT_EXIST,
                ErrorCodes.PERSONAL_APPRAISE_PARAM_INVALID, ErrorCodes.PERSONAL_APPRAISE_REPEAT,
                ErrorCodes.PERSONAL_REPLY_PARAM_INVALID, ErrorCodes.PERSONAL_REPLY_NOT_EXIST,
                ErrorCodes.PERSONAL_REPLY_APPRAISE_REPEAT);

        final int paramInvalid;
        final int messageNotExist;
        final int appraiseParamInvalid;
        final int appraiseRepeat;
        final int replyParamInvalid;
        final int replyNotExist;
        final int replyAppraiseRepeat;

        Kind(int paramInvalid, int messageNotExist, int appraiseParamInvalid, int appraiseRepeat,
                int replyParamInvalid, int replyNotExist, int replyAppraiseRepeat) {
            this.paramInvalid = paramInvalid;
            this.messageNotExist = messageNotExist;
            this.appraiseParamInvalid = appraiseParamInvalid;
            this.appraiseRepeat = appraiseRepeat;
            this.replyParamInvalid = replyParamInvalid;
            this.replyNotExist = replyNotExist;
            this.replyAppraiseRepeat = replyAppraiseRepeat;
        }

        boolean holds(MessageRecord message) {
            if (message.PersonalId != 0) {
                return this == PERSONAL;
            }
            return this == (message.ChapterId != 0 ? CHAPTER : WORKS);
        }
    }

    private MessageBoards() {
    }

    /**
     * {MsgID (the last MessageID of the previous page, 0 first), Sort} -> one page (MessagePageSize)
     * of the messages on the board as a bare array: New2Old (0) newest first, below the cursor;
     * Old2New (1) oldest first, above it. An empty array is the end.
     */
    static JsonArray page(StubServer server, ApiRequest request, Predicate<MessageRecord> onBoard) throws ApiError {
        StubState state = server.getState();
        long cursor = request.longValue("MsgID", 0);
        boolean newestFirst = request.enumIndex("Sort", SORT_NAMES, 0) == 0;
        List<MessageRecord> messages = new ArrayList<>();
        for (MessageRecord message : state.Messages) {
            if (onBoard.test(message) && (cursor == 0
                    || (newestFirst ? message.MessageID < cursor : message.MessageID > cursor))) {
                messages.add(message);
            }
        }
        Comparator<MessageRecord> order = Comparator.comparingLong(m -> m.MessageID);
        messages.sort(newestFirst ? order.reversed() : order);
        JsonArray result = new JsonArray();
        for (MessageRecord message : messages.subList(0, Math.min(state.MessagePageSize, messages.size()))) {
            result.add(server.getViews().message(message, request.user));
        }
        return result;
    }

    /**
     * The text of the field, which must not be blank.
     */
    static String text(ApiRequest request, String field, int code) throws ApiError {
        String text = request.string(field);
        if (text == null || text.trim().isEmpty()) {
            throw ApiError.badRequest(code, "The request is invalid.", field + " is empty.");
        }
        return text;
    }

    /**
     * A new message of the caller, with the next MessageID and the time now.
     */
    static MessageRecord add(StubState state, User writer, long worksId, long chapterId, long personalId, String text) {
        MessageRecord message = new MessageRecord();
        message.MessageID = state.nextMessageId();
        message.WorksId = worksId;
        message.ChapterId = chapterId;
        message.PersonalId = personalId;
        message.UserId = writer.UserId;
        message.Message = text;
        message.CreateTime = state.now();
        state.Messages.add(message);
        return message;
    }

    static MessageRecord message(StubState state, Kind kind, long messageId) throws ApiError {
        MessageRecord message = state.message(messageId);
        if (message == null || !kind.holds(message)) {
            throw ApiError.badRequest(kind.messageNotExist, "The message does not exist.");
        }
        return message;
    }

    /**
     * {MsgID, ReplyMessage} -> Empty: the caller's reply to a message of this kind.
     */
    static Object reply(StubServer server, ApiRequest request, Kind kind) throws ApiError {
        StubState state = server.getState();
        User user = request.requireUser();
        MessageRecord message = message(state, kind, request.longValue("MsgID", 0));
        String text = text(request, "ReplyMessage", kind.replyParamInvalid);
        ReplyRecord reply = new ReplyRecord();
        reply.ReplyID = state.nextReplyId();
        reply.MessageID = message.MessageID;
        reply.UserId = user.UserId;
        reply.Message = text;
        reply.CreateTime = state.now();
        state.Replies.add(reply);
        return null;
    }

    /**
     * {MsgID, ReplyID (the last ReplyID of the previous page, 0 first), Sort} -> {IsNext,
     * ReplyList}: one page (ReplyPageSize) of the message's replies, New2Old below the cursor or
     * Old2New above it; IsNext tells whether more remain after it.
     */
    static Object replyPage(StubServer server, ApiRequest request, Kind kind) throws ApiError {
        StubState state = server.getState();
        MessageRecord message = message(state, kind, request.longValue("MsgID", 0));
        long cursor = request.longValue("ReplyID", 0);
        boolean newestFirst = request.enumIndex("Sort", SORT_NAMES, 0) == 0;
        List<ReplyRecord> replies = new ArrayList<>();
        for (ReplyRecord reply : state.Replies) {
            if (reply.MessageID == message.MessageID && (cursor == 0
                    || (newestFirst ? reply.ReplyID < cursor : reply.ReplyID > cursor))) {
                replies.add(reply);
            }
        }
        Comparator<ReplyRecord> order = Comparator.comparingLong(r -> r.ReplyID);
        replies.sort(newestFirst ? order.reversed() : order);
        int count = Math.min(state.ReplyPageSize, replies.size());
        JsonArray list = new JsonArray();
        for (ReplyRecord reply : replies.subList(0, count)) {
            list.add(server.getViews().reply(reply, request.user));
        }
        JsonObject result = new JsonObject();
        result.addProperty("IsNext", replies.size() > count);
        result.add("ReplyList", list);
        return result;
    }

    private static int appraisal(ApiRequest request, int code) throws ApiError {
        int appraise = request.intValue("Appraise", 0);
        if (appraise != LIKE && appraise != HATE) {
            throw ApiError.badRequest(code, "The request is invalid.", "Appraise must be Like or Hate.");
        }
        return appraise;
    }

    /**
     * {MessageId, Appraise (1 Like, 2 Hate)} -> Empty. A user appraises a message once.
     */
    static Object appraise(StubServer server, ApiRequest request, Kind kind) throws ApiError {
        StubState state = server.getState();
        User user = request.requireUser();
        MessageRecord message = message(state, kind, request.longValue("MessageId", 0));
        int appraise = appraisal(request, kind.appraiseParamInvalid);
        if (message.LikedBy.contains(user.UserId) || message.HatedBy.contains(user.UserId)) {
            throw ApiError.badRequest(kind.appraiseRepeat, "The message has been appraised already.");
        }
        (appraise == LIKE ? message.LikedBy : message.HatedBy).add(user.UserId);
        return null;
    }

    /**
     * {ReplyMessageId, Appraise (1 Like, 2 Hate)} -> Empty, for a reply to a message of this kind.
     * A user appraises a reply once.
     */
    static Object appraiseReply(StubServer server, ApiRequest request, Kind kind) throws ApiError {
        StubState state = server.getState();
        User user = request.requireUser();
        ReplyRecord reply = state.reply(request.longValue("ReplyMessageId", 0));
        MessageRecord message = reply == null ? null : state.message(reply.MessageID);
        if (message == null || !kind.holds(message)) {
            throw ApiError.badRequest(kind.replyNotExist, "The reply does not exist.");
        }
        int appraise = appraisal(request, kind.appraiseParamInvalid);
        if (reply.LikedBy.contains(user.UserId) || reply.HatedBy.contains(user.UserId)) {
            throw ApiError.badRequest(kind.replyAppraiseRepeat, "The reply has been appraised already.");
        }
        (appraise == LIKE ? reply.LikedBy : reply.HatedBy).add(user.UserId);
        return null;
    }
}
