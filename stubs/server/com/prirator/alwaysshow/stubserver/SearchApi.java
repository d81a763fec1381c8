// The small working replacement for the app's server, written for this project: /Search paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Search by keyword. Both lists run from the highest id down, SearchPageSize rows a page; the
 * cursor is the last id of the previous page (0 for the first), and an empty list is the end.
 */
final class SearchApi {
    private final StubServer server;

    SearchApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Search/SearchWorksByKeyWord", this::searchWorksByKeyWord);
        api.add("/Search/SearchUserByKeyWordFlow", this::searchUserByKeyWordFlow);
    }

    /**
     * True when text holds keyword, ignoring case. A null text holds nothing.
     */
    static boolean matches(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /**
     * {WorksType (0 = all), keyword, workID (cursor)} -> {SearchList}: visible works whose name or
     * author's nickname holds the keyword, CoverId descending, only CoverId < workID when workID
     * is above 0.
     */
    private Object searchWorksByKeyWord(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        String keyword = keyword(request.string("keyword"));
        long cursor = request.longValue("workID", 0);
        List<Work> found = new ArrayList<>();
        for (Work work : WorksApi.filter(state, request.intValue("WorksType", 0), 0)) {
            User author = state.user(work.AuthorId);
            if ((cursor <= 0 || work.CoverId < cursor)
                    && (matches(work.WorksName, keyword) || (author != null && matches(author.Nickname, keyword)))) {
                found.add(work);
            }
        }
        found.sort(Comparator.comparingLong((Work work) -> work.CoverId).reversed());
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(found.size(), state.SearchPageSize); i++) {
            list.add(server.getViews().workCover(found.get(i), request.user));
        }
        JsonObject result = new JsonObject();
        result.add("SearchList", list);
        return result;
    }

    /**
     * {KeyWord, Id (cursor)} -> {UserList}: users whose nickname or user name holds the keyword,
     * UserId descending, only UserId < Id when Id is above 0.
     */
    private Object searchUserByKeyWordFlow(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        String keyword = keyword(request.string("KeyWord"));
        long cursor = request.longValue("Id", 0);
        List<User> found = new ArrayList<>();
        for (User user : state.Users) {
            if ((cursor <= 0 || user.UserId < cursor)
                    && (matches(user.Nickname, keyword) || matches(user.UserName, keyword))) {
                found.add(user);
            }
        }
        found.sort(Comparator.comparingLong((User user) -> user.UserId).reversed());
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(found.size(), state.SearchPageSize); i++) {
            list.add(server.getViews().userItem(found.get(i)));
        }
        JsonObject result = new JsonObject();
        result.add("UserList", list);
        return result;
    }

    /**
     * The trimmed keyword; a missing or blank one is refused (400 ParamInvalid).
     */
    private static String keyword(String keyword) throws ApiError {
        if (keyword == null || keyword.trim().isEmpty()) {
            throw ApiError.badRequest(ErrorCodes.PARAM_INVALID, "The request is invalid.", "The keyword is empty.");
        }
        return keyword.trim();
    }
}
