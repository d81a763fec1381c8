// The small working replacement for the app's server, written for this project: /Message paths.
package com.prirator.alwaysshow.stubserver;

import com.prirator.alwaysshow.stubserver.MessageBoards.Kind;

/**
 * The message boards of works and chapters: lists, new messages, replies and appraisals.
 */
final class MessageApi {
    private final StubServer server;

    MessageApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Message/GetWorksMessage", this::getWorksMessage);
        api.add("/Message/GetChapterMessage", this::getChapterMessage);
        api.add("/Message/AddWorksMessage", this::addWorksMessage);
        api.add("/Message/AddChapterMessage", this::addChapterMessage);
        api.add("/Message/ReplyWorksMessage", request -> MessageBoards.reply(server, request, Kind.WORKS));
        api.add("/Message/ReplyChapterMessage", request -> MessageBoards.reply(server, request, Kind.CHAPTER));
        api.add("/Message/WorksMessageReplyList", request -> MessageBoards.replyPage(server, request, Kind.WORKS));
        api.add("/Message/ChapterMessageReplyList", request -> MessageBoards.replyPage(server, request, Kind.CHAPTER));
        api.add("/Message/AppraiseWorksMessage", request -> MessageBoards.appraise(server, request, Kind.WORKS));
        api.add("/Message/AppraiseChapterMessage", request -> MessageBoards.appraise(server, request, Kind.CHAPTER));
        api.add("/Message/AppraiseWorksReplyMessage",
                request -> MessageBoards.appraiseReply(server, request, Kind.WORKS));
        api.add("/Message/AppraiseChapterReplyMessage",
                request -> MessageBoards.appraiseReply(server, request, Kind.CHAPTER));
    }

    /**
     * A visible work, else 14002.
     */
    private Work work(long coverId) throws ApiError {
        StubState state = server.getState();
        Work work = state.work(coverId);
        if (work == null || !state.isVisible(work)) {
            throw ApiError.badRequest(ErrorCodes.MESSAGE_COVER_NOT_EXIST, "The work does not exist.");
        }
        return work;
    }

    /**
     * A chapter of the work, else 14008.
     */
    private Chapter chapter(Work work, long chapterId) throws ApiError {
        Chapter chapter = server.getState().chapter(chapterId);
        if (chapter == null || chapter.CoverId != work.CoverId) {
            throw ApiError.badRequest(ErrorCodes.MESSAGE_CHAPTER_NOT_EXIST, "The chapter does not exist.");
        }
        return chapter;
    }

    /**
     * {CoverId, MsgID, sort} -> [MessageViewModel]: messages on the work itself.
     */
    private Object getWorksMessage(ApiRequest request) throws ApiError {
        Work work = work(request.longValue("CoverId", 0));
        return MessageBoards.page(server, request, message -> message.PersonalId == 0
                && message.ChapterId == 0 && message.WorksId == work.CoverId);
    }

    /**
     * {CoverId, ChapterId, MsgID, sort} -> [MessageViewModel]: messages on the chapter.
     */
    private Object getChapterMessage(ApiRequest request) throws ApiError {
        Chapter chapter = chapter(work(request.longValue("CoverId", 0)), request.longValue("ChapterId", 0));
        return MessageBoards.page(server, request, message -> message.PersonalId == 0
                && message.ChapterId == chapter.ChapterId);
    }

    /**
     * {WorksId, Message} -> Empty: the caller's message on the work.
     */
    private Object addWorksMessage(ApiRequest request) throws ApiError {
        User user = request.requireUser();
        Work work = work(request.longValue("WorksId", 0));
        String text = MessageBoards.text(request, "Message", Kind.WORKS.paramInvalid);
        MessageBoards.add(server.getState(), user, work.CoverId, 0, 0, text);
        return null;
    }

    /**
     * {WorksId, ChapterId, Message} -> Empty: the caller's message on the chapter.
     */
    private Object addChapterMessage(ApiRequest request) throws ApiError {
        User user = request.requireUser();
        Work work = work(request.longValue("WorksId", 0));
        Chapter chapter = chapter(work, request.longValue("ChapterId", 0));
        String text = MessageBoards.text(request, "Message", Kind.CHAPTER.paramInvalid);
        MessageBoards.add(server.getState(), user, work.CoverId, chapter.ChapterId, 0, text);
        return null;
    }
}
