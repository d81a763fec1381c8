// The small working replacement for the app's server, written for this project: /Token and /Account paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonObject;

/**
 * Login and account paths.
 */
final class AccountApi {
    private final StubServer server;

    AccountApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Token", this::token);
        api.add("/Account/userInfo", this::userInfo);
    }

    /**
     * Form grant_type=password&userName=..&password=.. -> TokenResponse; a wrong name or password
     * gives 400 {"error":"invalid_grant",...}.
     */
    private Object token(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        if (!"password".equals(request.string("grant_type"))) {
            throw ApiError.tokenError("unsupported_grant_type", "The grant type is not supported.");
        }
        User user = state.userByName(request.string("userName"));
        String password = request.string("password");
        if (user == null || user.Password == null || !user.Password.equals(password)) {
            throw ApiError.tokenError("invalid_grant", "The user name or password is incorrect.");
        }
        JsonObject result = new JsonObject();
        result.addProperty("access_token", state.issueToken(user));
        result.addProperty("token_type", "bearer");
        result.addProperty("expires_in", state.TokenLifetimeSeconds);
        result.addProperty("userName", user.UserName);
        return result;
    }

    /**
     * Body null -> UserInfo of the token's user.
     */
    private Object userInfo(ApiRequest request) throws ApiError {
        return server.getViews().userInfo(request.requireUser());
    }
}
