// The small working replacement for the app's server, written for this project: /User paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Follows and update badges.
 */
final class UserApi {
    private final StubServer server;

    UserApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/User/GetNewUpdateCount", this::getNewUpdateCount);
        api.add("/User/CancelFollowAuthorNewUpdate", this::cancelFollowAuthorNewUpdate);
    }

    /**
     * Body null -> {collectlist: ids of the user's collected works with unseen chapters,
     * followlist: ids of followed authors with news}.
     */
    private Object getNewUpdateCount(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        User user = request.requireUser();
        JsonArray collects = new JsonArray();
        for (CollectRecord collect : state.Collections) {
            Work work = state.work(collect.CoverId);
            if (collect.UserId == user.UserId && collect.NewUpdate && work != null && state.isVisible(work)) {
                collects.add(collect.CoverId);
            }
        }
        JsonArray follows = new JsonArray();
        for (FollowRecord follow : state.Follows) {
            if (follow.UserId == user.UserId && follow.NewUpdate) {
                follows.add(follow.FollowUserId);
            }
        }
        JsonObject result = new JsonObject();
        result.add("collectlist", collects);
        result.add("followlist", follows);
        return result;
    }

    /**
     * {followuserid} -> empty: the caller has seen the followed author's news (400
     * FollowAuthorNotExist when the caller does not follow that user).
     */
    private Object cancelFollowAuthorNewUpdate(ApiRequest request) throws ApiError {
        User user = request.requireUser();
        long followUserId = request.longValue("followuserid", 0);
        for (FollowRecord follow : server.getState().Follows) {
            if (follow.UserId == user.UserId && follow.FollowUserId == followUserId) {
                follow.NewUpdate = false;
                return null;
            }
        }
        throw ApiError.badRequest(ErrorCodes.FOLLOW_AUTHOR_NOT_EXIST, "The author is not followed.");
    }
}
