// The small working replacement for the app's server, written for this project: /User paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Personal spaces, follows and update badges.
 */
final class UserApi {
    private final StubServer server;

    UserApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/User/GetNewUpdateCount", this::getNewUpdateCount);
        api.add("/User/CancelFollowAuthorNewUpdate", this::cancelFollowAuthorNewUpdate);
        api.add("/User/UserCabinInfo", this::userCabinInfo);
        api.add("/User/FollowAuthor", this::followAuthor);
        api.add("/User/GetFollowList", this::getFollowList);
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

    /**
     * {userid} -> UserCabinInfoViewModel as seen by the caller (if any): the user's profile,
     * followers, pollen received, visible works (newest first), collected visible works (latest
     * collected first) and board messages (newest first). 12000 for an unknown user.
     */
    private Object userCabinInfo(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        Views views = server.getViews();
        User user = state.user(request.longValue("userid", 0));
        if (user == null) {
            throw ApiError.badRequest(ErrorCodes.USER_NOT_EXIST, "The user does not exist.");
        }
        List<Work> works = new ArrayList<>();
        for (Work work : state.Works) {
            if (work.AuthorId == user.UserId && state.isVisible(work)) {
                works.add(work);
            }
        }
        works.sort(Comparator.comparing((Work w) -> w.CreateTime, Comparator.nullsFirst(Comparator.naturalOrder()))
                .thenComparingLong(w -> w.CoverId).reversed());
        JsonArray worksList = new JsonArray();
        for (Work work : works) {
            worksList.add(views.workCover(work, request.user));
        }
        List<CollectRecord> collects = new ArrayList<>();
        for (CollectRecord collect : state.Collections) {
            Work work = state.work(collect.CoverId);
            if (collect.UserId == user.UserId && work != null && state.isVisible(work)) {
                collects.add(collect);
            }
        }
        collects.sort(Comparator.comparingLong((CollectRecord c) -> c.CollectId).reversed());
        JsonArray collectList = new JsonArray();
        for (CollectRecord collect : collects) {
            collectList.add(views.workCover(state.work(collect.CoverId), request.user));
        }
        List<MessageRecord> messages = new ArrayList<>();
        for (MessageRecord message : state.Messages) {
            if (message.PersonalId == user.UserId) {
                messages.add(message);
            }
        }
        messages.sort(Comparator.comparingLong((MessageRecord m) -> m.MessageID).reversed());
        JsonArray messageList = new JsonArray();
        for (MessageRecord message : messages) {
            messageList.add(views.message(message, request.user));
        }
        JsonObject result = new JsonObject();
        result.addProperty("UserPicutureUrl", views.avatarUrl(user));
        result.addProperty("Profile", user.Profile);
        result.add("msessagelist", messageList);
        result.add("collectlist", collectList);
        result.add("workslist", worksList);
        result.addProperty("FollowCount", state.followerCount(user));
        result.addProperty("IsFollowAuthor", request.user != null && state.follow(request.user.UserId, user.UserId) != null);
        result.addProperty("IsAuthor", state.isAuthor(user));
        result.addProperty("ReceivePollen", state.receivePollen(user));
        result.addProperty("Nickname", user.Nickname);
        return result;
    }

    /**
     * {FollowUserID, IsFollow} -> Empty. IsFollow true: the caller follows the user (12001 unknown
     * user, 12005 oneself, 12004 followed already, 12012 at FollowMax); false: stops following
     * (12010 not followed).
     */
    private Object followAuthor(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        User user = request.requireUser();
        long targetId = request.longValue("FollowUserID", 0);
        FollowRecord follow = state.follow(user.UserId, targetId);
        if (!request.bool("IsFollow", false)) {
            if (follow == null) {
                throw ApiError.badRequest(ErrorCodes.FOLLOW_AUTHOR_NOT_EXIST, "The author is not followed.");
            }
            state.Follows.remove(follow);
            return null;
        }
        if (state.user(targetId) == null) {
            throw ApiError.badRequest(ErrorCodes.TARGET_USER_NOT_EXIST, "The user does not exist.");
        }
        if (targetId == user.UserId) {
            throw ApiError.badRequest(ErrorCodes.FOLLOW_AUTHOR_FAILED, "You cannot follow yourself.");
        }
        if (follow != null) {
            throw ApiError.badRequest(ErrorCodes.FOLLOW_AUTHOR_EXIST, "The author is followed already.");
        }
        int count = 0;
        for (FollowRecord record : state.Follows) {
            if (record.UserId == user.UserId) {
                count++;
            }
        }
        if (count >= state.FollowMax) {
            throw ApiError.badRequest(ErrorCodes.FOLLOW_MAX, "You follow as many authors as allowed.");
        }
        follow = new FollowRecord();
        follow.UserId = user.UserId;
        follow.FollowUserId = targetId;
        follow.Time = state.now();
        state.Follows.add(follow);
        return null;
    }

    /**
     * Body null -> {authorlist}: the authors the caller follows, latest followed first.
     */
    private Object getFollowList(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        User user = request.requireUser();
        List<FollowRecord> follows = new ArrayList<>();
        for (FollowRecord follow : state.Follows) {
            if (follow.UserId == user.UserId && state.user(follow.FollowUserId) != null) {
                follows.add(follow);
            }
        }
        follows.sort(Comparator.comparing((FollowRecord f) -> f.Time, Comparator.nullsFirst(Comparator.naturalOrder()))
                .reversed());
        JsonArray authors = new JsonArray();
        for (FollowRecord follow : follows) {
            authors.add(server.getViews().followUser(follow));
        }
        JsonObject result = new JsonObject();
        result.add("authorlist", authors);
        return result;
    }
}
