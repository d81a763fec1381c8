// The small working replacement for the app's server, written for this project: /Check paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonObject;

/**
 * Bootstrap and version paths.
 */
final class CheckApi {
    private final StubServer server;

    CheckApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Check/GetServerURLByVersion", this::getServerUrlByVersion);
        api.add("/Check/GetClientVersion", this::getClientVersion);
    }

    /**
     * CheckBindingModel {AppRegion, Platform, CurrentClientVersion} -> {ServerURL}: this server's
     * own API root, with no trailing slash.
     */
    private Object getServerUrlByVersion(ApiRequest request) {
        JsonObject result = new JsonObject();
        result.addProperty("ServerURL", server.getApiRoot());
        return result;
    }

    /**
     * {Platform} -> {MinClientVersion, LatestClientVersion} from the state.
     */
    private Object getClientVersion(ApiRequest request) {
        StubState state = server.getState();
        JsonObject result = new JsonObject();
        result.addProperty("MinClientVersion", state.MinClientVersion);
        result.addProperty("LatestClientVersion", state.LatestClientVersion);
        return result;
    }
}
