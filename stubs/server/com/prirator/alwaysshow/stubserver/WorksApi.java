// The small working replacement for the app's server, written for this project: /Works paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.ToLongFunction;

/**
 * Work lists and reading paths.
 */
final class WorksApi {
    /** EnumWorksSortType, by ordinal. */
    static final String[] SORT_NAMES = {
            "None", "CreateTime", "UpdateTime", "ReadCount", "Popular", "MessageCount", "CollectCount", "Sort"};

    private final StubServer server;

    WorksApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Works/GetHotWorksCover", this::getHotWorksCover);
        api.add("/Works/OfflineDownload", this::offlineDownload);
    }

    /**
     * Visible works of type WorksType (0 = all) having a bit of WorksSubType (0 = any).
     */
    static List<Work> filter(StubState state, int worksType, int worksSubType) {
        List<Work> works = new ArrayList<>();
        for (Work work : state.Works) {
            if (state.isVisible(work)
                    && (worksType == 0 || work.WorksType == worksType)
                    && (worksSubType == 0 || (work.WorksSubType & worksSubType) != 0)) {
                works.add(work);
            }
        }
        return works;
    }

    /**
     * {WorksType, WorksSubType, NowPage (from 0), Sort (EnumWorksSortType name)} ->
     * {HotWorksList}, sorted descending, HotWorksPageSize per page; a page past the end is empty.
     * Popular = likes + collects.
     */
    private Object getHotWorksCover(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        int worksType = request.intValue("WorksType", 0);
        int worksSubType = request.intValue("WorksSubType", 0);
        int page = request.intValue("NowPage", 0);
        int sort = request.enumIndex("Sort", SORT_NAMES, 0);
        if (page < 0) {
            throw ApiError.badRequest(ErrorCodes.WORKS_PARAM_INVALID, "NowPage must not be negative.");
        }
        ToLongFunction<Work> key;
        switch (SORT_NAMES[sort]) {
            case "CreateTime":
                key = work -> time(work.CreateTime);
                break;
            case "UpdateTime":
                key = work -> time(state.updateTime(work));
                break;
            case "ReadCount":
                key = work -> state.readCount(work, null);
                break;
            case "Popular":
                key = work -> work.LikeCount + state.collectCount(work);
                break;
            case "MessageCount":
                key = state::worksMessageCount;
                break;
            case "CollectCount":
                key = state::collectCount;
                break;
            case "Sort":
                key = work -> work.Sort;
                break;
            default:
                key = work -> work.CoverId;
                break;
        }
        List<Work> works = filter(state, worksType, worksSubType);
        works.sort(Comparator.comparingLong(key).thenComparingLong(work -> work.CoverId).reversed());
        JsonArray list = new JsonArray();
        int size = state.HotWorksPageSize;
        for (int i = page * size; i < Math.min(works.size(), (page + 1) * size); i++) {
            list.add(server.getViews().workCover(works.get(i), request.user));
        }
        JsonObject result = new JsonObject();
        result.add("HotWorksList", list);
        return result;
    }

    /**
     * {CoverId, ChapterIdList} -> {ChapterList: one GetWorksChapterContentViewModel per requested
     * chapter, in the order asked}. Unknown or hidden cover 13007; an empty list 13003; a chapter
     * not of this cover, or closed, 13008. Each ContentList holds the chapter's pages or text as
     * WorksContentViewModel, ContentOrder = position; the file names are unique within a chapter.
     */
    private Object offlineDownload(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        Work work = state.work(request.longValue("CoverId", 0));
        if (work == null || !state.isVisible(work)) {
            throw ApiError.badRequest(ErrorCodes.WORKS_NO_COVER, "The work does not exist.");
        }
        JsonElement ids = request.param("ChapterIdList");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw ApiError.badRequest(ErrorCodes.WORKS_PARAM_INVALID, "ChapterIdList must name at least one chapter.");
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            Chapter chapter = id.isJsonNull() ? null : state.chapter(id.getAsLong());
            if (chapter == null || chapter.CoverId != work.CoverId || chapter.IsClosed == 1) {
                throw ApiError.badRequest(ErrorCodes.WORKS_NO_CHAPTER, "The chapter does not exist.");
            }
            JsonObject o = new JsonObject();
            o.addProperty("ReceivePollenCount", chapter.ReceivePollenCount);
            o.addProperty("MessageCount", state.chapterMessageCount(chapter));
            o.addProperty("ChapterId", chapter.ChapterId);
            o.addProperty("ChapterName", chapter.ChapterName);
            o.addProperty("WorksName", work.WorksName);
            JsonArray contents = new JsonArray();
            for (int i = 0; i < chapter.Contents.size(); i++) {
                Content content = chapter.Contents.get(i);
                JsonObject c = new JsonObject();
                c.addProperty("ContentOrder", i);
                c.addProperty("Description", content.Description);
                c.addProperty("ContentUrl", server.getViews().contentUrl(chapter, i, false));
                c.addProperty("ContentUrl_lower", server.getViews().contentUrl(chapter, i, true));
                c.add("CreateTime", Dates.toJson(content.CreateTime));
                c.add("UpdateTime", Dates.toJson(content.UpdateTime));
                contents.add(c);
            }
            o.add("ContentList", contents);
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("ChapterList", list);
        return result;
    }

    private static long time(Date date) {
        return date == null ? 0 : date.getTime();
    }
}
