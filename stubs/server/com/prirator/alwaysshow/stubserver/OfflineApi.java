// The small working replacement for the app's server, written for this project: the book page data the offline screens read.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * /Works/GetWorksCover, which the book page, the download page and the offline book's refresh
 * read.
 */
final class OfflineApi {
    private final StubServer server;

    OfflineApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Works/GetWorksCover", this::getWorksCover);
    }

    /**
     * {CoverId} -> {WorksCoverView, WorksChapterList (by Order), LastReadChapterId (the caller's
     * latest read chapter of this work, 0 if none or not logged in)}. Unknown or hidden cover 13007.
     */
    private Object getWorksCover(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        Work work = state.work(request.longValue("CoverId", 0));
        if (work == null || !state.isVisible(work)) {
            throw ApiError.badRequest(ErrorCodes.WORKS_NO_COVER, "The work does not exist.");
        }
        JsonArray chapters = new JsonArray();
        for (Chapter chapter : state.chaptersInOrder(work)) {
            JsonObject o = new JsonObject();
            o.addProperty("ChapterId", chapter.ChapterId);
            o.addProperty("ChapterName", chapter.ChapterName);
            o.addProperty("Order", chapter.Order);
            o.add("UpdateTime", Dates.toJson(chapter.UpdateTime));
            o.addProperty("ReadCount", state.readCount(chapter));
            o.addProperty("ReceivePollenCount", chapter.ReceivePollenCount);
            o.addProperty("MessageCount", state.chapterMessageCount(chapter));
            o.addProperty("IsClosed", chapter.IsClosed);
            chapters.add(o);
        }
        ReadRecord lastRead = null;
        if (request.user != null) {
            for (ReadRecord read : state.Reads) {
                if (read.UserId == request.user.UserId && read.CoverId == work.CoverId
                        && (lastRead == null || read.Time.after(lastRead.Time))) {
                    lastRead = read;
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("WorksCoverView", server.getViews().workCover(work, request.user));
        result.add("WorksChapterList", chapters);
        result.addProperty("LastReadChapterId", lastRead == null ? 0 : lastRead.ChapterId);
        return result;
    }
}
