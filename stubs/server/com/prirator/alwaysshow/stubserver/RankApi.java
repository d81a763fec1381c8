// The small working replacement for the app's server, written for this project: /Rank paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rank lists.
 */
final class RankApi {
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    private final StubServer server;

    RankApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Rank/GetWorksRankList", this::getWorksRankList);
        api.add("/Rank/GetUsersRankList", this::getUsersRankList);
    }

    /**
     * DateType 1 Day, 2 Week, 3 Month -> the start of that window before now; 0 None and 4 Max ->
     * null (all time).
     */
    static Date windowStart(StubState state, int dateType) throws ApiError {
        long now = state.now().getTime();
        switch (dateType) {
            case 0:
            case 4:
                return null;
            case 1:
                return new Date(now - DAY_MILLIS);
            case 2:
                return new Date(now - 7 * DAY_MILLIS);
            case 3:
                return new Date(now - 30 * DAY_MILLIS);
            default:
                throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.", "DateType is invalid.");
        }
    }

    /** The request's RankType, 1 or 2 in both rankings. */
    private static int rankType(ApiRequest request) throws ApiError {
        int rankType = request.intValue("RankType", 0);
        if (rankType != 1 && rankType != 2) {
            throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.", "RankType is invalid.");
        }
        return rankType;
    }

    /**
     * {WorksType, WorksSubType, DateType, RankType} -> {RankList}: works with reads (RankType 1)
     * or messages (RankType 2) in the window, Count = that number, highest first.
     */
    private Object getWorksRankList(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        int worksType = request.intValue("WorksType", 0);
        int worksSubType = request.intValue("WorksSubType", 0);
        Date since = windowStart(state, request.intValue("DateType", 0));
        int rankType = rankType(request);
        List<Work> works = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (Work work : WorksApi.filter(state, worksType, worksSubType)) {
            int count = rankType == 1 ? state.readCount(work, since) : state.messageCount(work, since);
            if (count > 0) {
                int at = 0;
                while (at < counts.size() && counts.get(at) >= count) {
                    at++;
                }
                works.add(at, work);
                counts.add(at, count);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(works.size(), state.RankListSize); i++) {
            list.add(server.getViews().worksRank(works.get(i), counts.get(i)));
        }
        JsonObject result = new JsonObject();
        result.add("RankList", list);
        return result;
    }

    /**
     * {WorksType, WorksSubType, DateType, RankType} -> {RankList}: RankType 1 (PopularWriter) ranks
     * the authors by the reads their works of that type got in the window, RankType 2 (SuperFans)
     * ranks the signed-in readers by the reads they made of those works. Count (a string) = that
     * number, highest first; WorksType and WorksSubType are those of the work that brought the user
     * the most of it.
     */
    private Object getUsersRankList(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        int worksType = request.intValue("WorksType", 0);
        int worksSubType = request.intValue("WorksSubType", 0);
        Date since = windowStart(state, request.intValue("DateType", 0));
        int rankType = rankType(request);
        Map<Long, Integer> totals = new HashMap<>();
        Map<Long, Work> topWorks = new HashMap<>();
        Map<Long, Integer> topCounts = new HashMap<>();
        for (Work work : WorksApi.filter(state, worksType, worksSubType)) {
            Map<Long, Integer> workCounts = new HashMap<>();
            for (ReadRecord read : state.Reads) {
                long userId = rankType == 1 ? work.AuthorId : read.UserId;
                if (read.CoverId == work.CoverId && read.Count > 0 && (since == null || !read.Time.before(since))
                        && state.user(userId) != null) {
                    workCounts.merge(userId, read.Count, Integer::sum);
                }
            }
            for (Map.Entry<Long, Integer> entry : workCounts.entrySet()) {
                totals.merge(entry.getKey(), entry.getValue(), Integer::sum);
                if (entry.getValue() > topCounts.getOrDefault(entry.getKey(), 0)) {
                    topCounts.put(entry.getKey(), entry.getValue());
                    topWorks.put(entry.getKey(), work);
                }
            }
        }
        List<Long> userIds = new ArrayList<>(totals.keySet());
        userIds.sort((a, b) -> totals.get(a).equals(totals.get(b)) ? Long.compare(a, b) : totals.get(b) - totals.get(a));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(userIds.size(), state.RankListSize); i++) {
            User user = state.user(userIds.get(i));
            Work top = topWorks.get(user.UserId);
            JsonObject o = new JsonObject();
            o.addProperty("Id", user.UserId);
            o.addProperty("Nickname", user.Nickname);
            o.addProperty("WorksType", top.WorksType);
            o.addProperty("WorksSubType", top.WorksSubType);
            o.addProperty("PictureUrl", server.getViews().avatarUrl(user));
            o.addProperty("Count", String.valueOf(totals.get(user.UserId)));
            list.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("RankList", list);
        return result;
    }
}
