// The small working replacement for the app's server, written for this project: announcement paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * System and activity announcements: counts, pages and the counts of new ones.
 */
final class AnnounceApi {
    private final StubServer server;

    AnnounceApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/SystemAnn/GetAllNewUpdateNum", this::getAllNewUpdateNum);
        api.add("/ActivityAnn/GetActivityAnnNum", request -> count(server.getState().ActivityAnnouncements));
        api.add("/ActivityAnn/GetActivityAnnList", request -> list(request, true));
        api.add("/SystemAnn/GetSystemAnnNum", request -> count(server.getState().SystemAnnouncements));
        api.add("/SystemAnn/GetSystemAnnList", request -> list(request, false));
    }

    private static int countAfter(List<Announcement> announcements, Date time) {
        int count = 0;
        for (Announcement announcement : announcements) {
            if (announcement.CreateTime != null && announcement.CreateTime.after(time)) {
                count++;
            }
        }
        return count;
    }

    /**
     * {Time} (the app's last open date; missing = epoch 0) -> {NewSystemNum, NewActivityNum}: the
     * announcements created after it.
     */
    private Object getAllNewUpdateNum(ApiRequest request) {
        StubState state = server.getState();
        Date time = request.date("Time", new Date(0));
        JsonObject result = new JsonObject();
        result.addProperty("NewSystemNum", countAfter(state.SystemAnnouncements, time));
        result.addProperty("NewActivityNum", countAfter(state.ActivityAnnouncements, time));
        return result;
    }

    /**
     * Body null -> {AnnounceCount}: all announcements of the kind.
     */
    private static Object count(List<Announcement> announcements) {
        JsonObject result = new JsonObject();
        result.addProperty("AnnounceCount", announcements.size());
        return result;
    }

    /**
     * {Page (from 1; 0 or less is the first)} -> {List}: one page (AnnouncePageSize) of the
     * activity or system announcements, newest first; a page past the end is empty.
     */
    private Object list(ApiRequest request, boolean activity) throws ApiError {
        StubState state = server.getState();
        int page = Math.max(1, request.intValue("Page", 1));
        List<Announcement> announcements = new ArrayList<>(activity ? state.ActivityAnnouncements : state.SystemAnnouncements);
        announcements.sort(Comparator.comparing((Announcement a) -> a.CreateTime,
                Comparator.nullsFirst(Comparator.naturalOrder())).thenComparingInt(a -> a.Id).reversed());
        int from = Math.min(announcements.size(), (page - 1) * state.AnnouncePageSize);
        int to = Math.min(announcements.size(), from + state.AnnouncePageSize);
        JsonArray list = new JsonArray();
        for (Announcement announcement : announcements.subList(from, to)) {
            list.add(server.getViews().announcement(activity, announcement));
        }
        JsonObject result = new JsonObject();
        result.add("List", list);
        return result;
    }
}
