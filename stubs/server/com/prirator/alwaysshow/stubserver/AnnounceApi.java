// The small working replacement for the app's server, written for this project: announcement paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

/**
 * System and activity announcements.
 */
final class AnnounceApi {
    private final StubServer server;

    AnnounceApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/SystemAnn/GetAllNewUpdateNum", this::getAllNewUpdateNum);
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
}
