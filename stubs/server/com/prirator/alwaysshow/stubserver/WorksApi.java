// The small working replacement for the app's server, written for this project: /Works paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

/**
 * Work lists and reading paths.
 */
final class WorksApi {
    /** EnumOrderby, by ordinal. */
    static final String[] ORDER_NAMES = {"None", "Id", "UpdateTime", "Max"};
    /** EnumChapterStatus.Closed. */
    static final int CHAPTER_CLOSED = 1;

    /** EnumWorksSortType, by ordinal. */
    static final String[] SORT_NAMES = {
            "None", "CreateTime", "UpdateTime", "ReadCount", "Popular", "MessageCount", "CollectCount", "Sort"};

    private final StubServer server;

    WorksApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Works/GetHotWorksCover", this::getHotWorksCover);
        api.add("/Works/GetWorksCover", this::getWorksCover);
        api.add("/Works/GetWorksContent", this::getWorksContent);
        api.add("/Works/CollectWorksCover", this::collectWorksCover);
        api.add("/Works/CancelCollectWorksCover", this::cancelCollectWorksCover);
        api.add("/Works/CancelCollectNewUpdate", this::cancelCollectNewUpdate);
        api.add("/Works/GetCollectWorksCover", this::getCollectWorksCover);
        api.add("/Works/WorksRecently", this::worksRecently);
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
        Work work = requireWork(state, request);
        JsonElement ids = request.param("ChapterIdList");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw ApiError.badRequest(ErrorCodes.WORKS_PARAM_INVALID, "ChapterIdList must name at least one chapter.");
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            Chapter chapter = openChapter(work, id.isJsonNull() ? null : state.chapter(id.getAsLong()));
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

    /**
     * The visible work of the request's CoverId; 400 NoCover when there is none.
     */
    static Work requireWork(StubState state, ApiRequest request) throws ApiError {
        Work work = state.work(request.longValue("CoverId", 0));
        if (work == null || !state.isVisible(work)) {
            throw ApiError.badRequest(ErrorCodes.WORKS_NO_COVER, "The work does not exist.");
        }
        return work;
    }

    /**
     * The chapter when it is an open chapter of the work; 400 NoChapter otherwise.
     */
    static Chapter openChapter(Work work, Chapter chapter) throws ApiError {
        if (chapter == null || chapter.CoverId != work.CoverId || chapter.IsClosed == CHAPTER_CLOSED) {
            throw ApiError.badRequest(ErrorCodes.WORKS_NO_CHAPTER, "The chapter does not exist.");
        }
        return chapter;
    }

    /**
     * The user's latest read of the work, else null.
     */
    static ReadRecord lastRead(StubState state, User user, Work work) {
        ReadRecord last = null;
        for (ReadRecord read : state.Reads) {
            if (read.UserId == user.UserId && read.CoverId == work.CoverId
                    && (last == null || !read.Time.before(last.Time))) {
                last = read;
            }
        }
        return last;
    }

    /**
     * {CoverId} -> {WorksCoverView, WorksChapterList in Order, LastReadChapterId (the caller's
     * latest read chapter, 0 when none or not logged in)}.
     */
    private Object getWorksCover(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        Work work = requireWork(state, request);
        JsonArray chapters = new JsonArray();
        for (Chapter chapter : state.chaptersInOrder(work)) {
            chapters.add(server.getViews().chapterItem(chapter));
        }
        ReadRecord last = request.user == null ? null : lastRead(state, request.user, work);
        JsonObject result = new JsonObject();
        result.add("WorksCoverView", server.getViews().workCover(work, request.user));
        result.add("WorksChapterList", chapters);
        result.addProperty("LastReadChapterId", last == null ? 0 : last.ChapterId);
        return result;
    }

    /**
     * {CoverId, ChapterId} -> the chapter's contents with its counts. A chapter not of that work
     * or closed gives 400 NoChapter. Each answer counts one read of the chapter, by the caller
     * when logged in (which makes it the caller's last read chapter and recent work).
     */
    private Object getWorksContent(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        Work work = requireWork(state, request);
        Chapter chapter = state.chapter(request.longValue("ChapterId", 0));
        if (chapter == null || chapter.CoverId != work.CoverId) {
            throw ApiError.badRequest(ErrorCodes.WORKS_NO_CHAPTER, "The chapter does not exist.");
        }
        if (chapter.IsClosed == CHAPTER_CLOSED) {
            throw ApiError.badRequest(ErrorCodes.WORKS_NO_CHAPTER, "The chapter is not open for reading.");
        }
        ReadRecord read = new ReadRecord();
        read.UserId = request.user == null ? 0 : request.user.UserId;
        read.CoverId = work.CoverId;
        read.ChapterId = chapter.ChapterId;
        read.Time = state.now();
        state.Reads.add(read);
        JsonArray contents = new JsonArray();
        for (int i = 0; i < chapter.Contents.size(); i++) {
            contents.add(server.getViews().contentItem(chapter, i));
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
     * {CoverId} -> empty: adds the work to the caller's collection (400 CollectWorksCoverExist
     * when it is there already).
     */
    private Object collectWorksCover(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        User user = request.requireUser();
        Work work = requireWork(state, request);
        if (state.collect(user, work) != null) {
            throw ApiError.badRequest(ErrorCodes.COLLECT_WORKS_COVER_EXIST, "The work is already in the collection.");
        }
        CollectRecord collect = new CollectRecord();
        for (CollectRecord other : state.Collections) {
            collect.CollectId = Math.max(collect.CollectId, other.CollectId);
        }
        collect.CollectId++;
        collect.UserId = user.UserId;
        collect.CoverId = work.CoverId;
        collect.Time = state.now();
        state.Collections.add(collect);
        return null;
    }

    /**
     * The caller's collect record of the request's CoverId; 400 CollectWorksCoverNotExist when
     * the work is not in the collection.
     */
    private CollectRecord requireCollect(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        CollectRecord collect = state.collect(request.requireUser(), requireWork(state, request));
        if (collect == null) {
            throw ApiError.badRequest(ErrorCodes.COLLECT_WORKS_COVER_NOT_EXIST, "The work is not in the collection.");
        }
        return collect;
    }

    /**
     * {CoverId} -> empty: removes the work from the caller's collection.
     */
    private Object cancelCollectWorksCover(ApiRequest request) throws ApiError {
        server.getState().Collections.remove(requireCollect(request));
        return null;
    }

    /**
     * {CoverId} -> empty: the caller has seen the collected work's new chapters.
     */
    private Object cancelCollectNewUpdate(ApiRequest request) throws ApiError {
        requireCollect(request).NewUpdate = false;
        return null;
    }

    /**
     * {WorksType (0 = all), CollectId (cursor, 0 first), order (EnumOrderby name)} ->
     * {AllWorksCoverList, LastCollectId}: the caller's collection, newest collect first (order Id)
     * or latest updated first (order UpdateTime), CollectPageSize a page. The cursor is the
     * CollectId of the last work of the previous page; an empty page gives back the cursor sent.
     */
    private Object getCollectWorksCover(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        User user = request.requireUser();
        int worksType = request.intValue("WorksType", 0);
        long cursor = request.longValue("CollectId", 0);
        boolean byUpdate = "UpdateTime".equals(ORDER_NAMES[request.enumIndex("order", ORDER_NAMES, 1)]);
        List<CollectRecord> collects = new ArrayList<>();
        for (CollectRecord collect : state.Collections) {
            Work work = state.work(collect.CoverId);
            if (collect.UserId == user.UserId && work != null && state.isVisible(work)
                    && (worksType == 0 || work.WorksType == worksType)) {
                collects.add(collect);
            }
        }
        Comparator<CollectRecord> byId = Comparator.comparingLong(collect -> collect.CollectId);
        collects.sort((byUpdate
                ? Comparator.comparingLong((CollectRecord collect) -> time(state.updateTime(state.work(collect.CoverId))))
                        .thenComparing(byId)
                : byId).reversed());
        int start = 0;
        if (cursor > 0) {
            start = collects.size();
            for (int i = 0; i < collects.size(); i++) {
                if (collects.get(i).CollectId == cursor) {
                    start = i + 1;
                }
            }
        }
        JsonArray list = new JsonArray();
        long last = cursor;
        for (int i = start; i < Math.min(collects.size(), start + state.CollectPageSize); i++) {
            list.add(server.getViews().workCover(state.work(collects.get(i).CoverId), user));
            last = collects.get(i).CollectId;
        }
        JsonObject result = new JsonObject();
        result.add("AllWorksCoverList", list);
        result.addProperty("LastCollectId", last);
        return result;
    }

    /**
     * Body null -> {RecentlyList}: each visible work the caller has read, with the chapter read
     * last, latest read first.
     */
    private Object worksRecently(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        User user = request.requireUser();
        Map<Long, ReadRecord> lastReads = new LinkedHashMap<>();
        for (ReadRecord read : state.Reads) {
            ReadRecord last = lastReads.get(read.CoverId);
            if (read.UserId == user.UserId && (last == null || !read.Time.before(last.Time))) {
                lastReads.put(read.CoverId, read);
            }
        }
        List<ReadRecord> reads = new ArrayList<>(lastReads.values());
        reads.sort(Comparator.comparingLong((ReadRecord read) -> read.Time.getTime()).reversed());
        JsonArray list = new JsonArray();
        for (ReadRecord read : reads) {
            Work work = state.work(read.CoverId);
            if (work != null && state.isVisible(work)) {
                list.add(server.getViews().recentItem(work, read));
            }
        }
        JsonObject result = new JsonObject();
        result.add("RecentlyList", list);
        return result;
    }
}
