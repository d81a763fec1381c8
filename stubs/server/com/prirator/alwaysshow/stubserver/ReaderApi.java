// The small working replacement for the app's server, written for this project: the reader's paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A chapter's contents (/Works/GetWorksContent) and pollen given to a chapter (/Pollen/GivePollen).
 */
final class ReaderApi {
    private final StubServer server;

    ReaderApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Works/GetWorksContent", this::getWorksContent);
        api.add("/Pollen/GivePollen", this::givePollen);
    }

    /**
     * The open chapter ChapterId of the visible work CoverId; 13007 for no such work, 13008 for no
     * such chapter in it or a closed one.
     */
    private Chapter openChapter(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        Work work = state.work(request.longValue("CoverId", 0));
        if (work == null || !state.isVisible(work)) {
            throw ApiError.badRequest(ErrorCodes.WORKS_NO_COVER, "The work does not exist.");
        }
        Chapter chapter = state.chapter(request.longValue("ChapterId", 0));
        if (chapter == null || chapter.CoverId != work.CoverId || chapter.IsClosed == 1) {
            throw ApiError.badRequest(ErrorCodes.WORKS_NO_CHAPTER, "The chapter does not exist.");
        }
        return chapter;
    }

    /**
     * {CoverId, ChapterId} -> {CoverId, ChapterId, ChapterName, WorksName, MessageCount,
     * ReceivePollenCount, ContentList}; counts one read of the chapter, by the caller when logged
     * in.
     */
    private Object getWorksContent(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        Chapter chapter = openChapter(request);
        Work work = state.work(chapter.CoverId);
        ReadRecord read = new ReadRecord();
        read.UserId = request.user == null ? 0 : request.user.UserId;
        read.CoverId = work.CoverId;
        read.ChapterId = chapter.ChapterId;
        read.Time = state.now();
        state.Reads.add(read);

        JsonArray contents = new JsonArray();
        for (int i = 0; i < chapter.Contents.size(); i++) {
            Content content = chapter.Contents.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("ContentOrder", i);
            o.addProperty("Description", content.Description);
            o.addProperty("ContentUrl", server.getViews().contentUrl(chapter, i, false));
            o.addProperty("ContentUrl_lower", server.getViews().contentUrl(chapter, i, true));
            o.add("CreateTime", Dates.toJson(content.CreateTime));
            o.add("UpdateTime", Dates.toJson(content.UpdateTime));
            contents.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("CoverId", work.CoverId);
        result.addProperty("ChapterId", chapter.ChapterId);
        result.addProperty("ChapterName", chapter.ChapterName);
        result.addProperty("WorksName", work.WorksName);
        result.addProperty("MessageCount", state.chapterMessageCount(chapter));
        result.addProperty("ReceivePollenCount", chapter.ReceivePollenCount);
        result.add("ContentList", contents);
        return result;
    }

    /**
     * {CoverId, ChapterId, PollenCount} -> Empty. Moves PollenCount from the caller's balance to
     * the chapter (and so to its work and author); 12008 when the balance is short, 10001 for a
     * count below 1.
     */
    private Object givePollen(ApiRequest request) throws ApiError {
        User user = request.requireUser();
        Chapter chapter = openChapter(request);
        int count = request.intValue("PollenCount", 0);
        if (count < 1) {
            throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.", "PollenCount must be positive.");
        }
        if (user.NowPollen < count) {
            throw ApiError.badRequest(ErrorCodes.USER_NOW_POLLEN_NOT_ENOUGH, "Not enough pollen.");
        }
        user.NowPollen -= count;
        chapter.ReceivePollenCount += count;
        return null;
    }
}
