// The small working replacement for the app's server, written for this project: /Token and /Account paths.
package com.prirator.alwaysshow.stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Login and account paths.
 */
final class AccountApi {
    /** GenderType: Register sends the name, RegisterExternal the ordinal. */
    private static final String[] GENDERS = {"Unknown", "Male", "Female"};
    /** The provider names the app signs in with. */
    private static final String[] PROVIDERS = {"Facebook", "Google", "QQConnect", "Twitter", "WeiBo"};

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();

    AccountApi(StubServer server) {
        this.server = server;
    }

    void register(ApiHandler api) {
        api.add("/Token", this::token);
        api.add("/Account/userInfo", this::userInfo);
        api.add("/Account/Register", this::registerAccount);
        api.add("/Account/ObtainLocalAccessToken", this::obtainLocalAccessToken);
        api.add("/Account/RegisterExternal", this::registerExternal);
        api.add("/Account/Logout", this::logout);
        api.add("/Account/forgetPassword", this::forgetPassword);
        api.add("/Account/UploadUserPicture", this::uploadUserPicture);
        api.add("/Account/UpdateUserProfile", this::updateUserProfile);
        api.add("/Account/UpdateUserPhoneNumber", this::updateUserPhoneNumber);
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
            throw ApiError.tokenError("invalid_grant", "帳號或密碼不正確。");
        }
        return tokenResponse(user);
    }

    /**
     * TokenResponse with a new access token of the user.
     */
    private JsonObject tokenResponse(User user) {
        StubState state = server.getState();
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

    /**
     * Multipart UserName, Nickname, Email, Password, ConfirmPassword, Gender (a GenderType name)
     * -> a new account; the answer is the text "OK". The user then logs in through /Token.
     */
    private Object registerAccount(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        String userName = trimmed(request.string("UserName"));
        String nickname = trimmed(request.string("Nickname"));
        String email = trimmed(request.string("Email"));
        String password = request.string("Password");
        if (userName == null || nickname == null || email == null || password == null || password.isEmpty()) {
            throw ApiError.badRequest(ErrorCodes.ACCOUNT_PARAM_INVALID, "帳號、暱稱、電子郵件和密碼都必須填寫。");
        }
        if (!password.equals(request.string("ConfirmPassword"))) {
            throw ApiError.badRequest(ErrorCodes.ACCOUNT_PASSWORD_DIFF, "兩次輸入的密碼不一致。");
        }
        int gender = request.enumIndex("Gender", GENDERS, 0);
        checkNewAccount(userName, nickname, email);
        state.addUser(userName, password, nickname, email, gender);
        return "OK";
    }

    /**
     * 11004, 11005 or 11007 when the user name, nickname or e-mail is taken (ignoring case).
     */
    private void checkNewAccount(String userName, String nickname, String email) throws ApiError {
        StubState state = server.getState();
        if (state.userByName(userName) != null) {
            throw ApiError.badRequest(ErrorCodes.ACCOUNT_USER_NAME_EXIST, "帳號「" + userName + "」已有人使用。");
        }
        if (state.userByNickname(nickname) != null) {
            throw ApiError.badRequest(ErrorCodes.ACCOUNT_NICKNAME_EXIST, "暱稱「" + nickname + "」已有人使用。");
        }
        if (state.userByEmail(email) != null) {
            throw ApiError.badRequest(ErrorCodes.ACCOUNT_EMAIL_ADDRESS_EXIST, "電子郵件「" + email + "」已經註冊過。");
        }
    }

    /**
     * {Provider, ExternalAccessToken, UserId (the provider's), AccessTokenSecret} -> TokenResponse
     * of the linked account. A provider account with no local account gives 11016; it is kept with
     * its access token so that /Account/RegisterExternal can link it.
     */
    private Object obtainLocalAccessToken(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        String provider = provider(request.string("Provider"));
        String accessToken = trimmed(request.string("ExternalAccessToken"));
        String providerKey = trimmed(request.string("UserId"));
        if (provider == null || accessToken == null || providerKey == null) {
            throw ApiError.badRequest(ErrorCodes.ACCOUNT_WRONG_EXTERNAL_ACCESS_TOKEN, "第三方登入資料不正確。");
        }
        ExternalLogin login = state.externalLogin(provider, providerKey);
        if (login == null) {
            login = new ExternalLogin();
            login.Provider = provider;
            login.ProviderKey = providerKey;
            state.ExternalLogins.add(login);
        }
        User user = login.UserId == 0 ? null : state.user(login.UserId);
        if (user == null) {
            login.UserId = 0;
            login.ExternalAccessToken = accessToken;
            throw ApiError.badRequest(ErrorCodes.ACCOUNT_EXTERNAL_LOGIN_NOT_REGISTER, "此第三方帳號尚未註冊。");
        }
        return tokenResponse(user);
    }

    /**
     * {Provider, ExternalAccessToken, AccessTokenSecret, NickName, Email, Gender (ordinal)} -> a new
     * account linked to the provider account last seen with that access token, and its
     * TokenResponse. Its user name is the e-mail; it has no password.
     */
    private Object registerExternal(ApiRequest request) throws ApiError {
        StubState state = server.getState();
        String provider = provider(request.string("Provider"));
        ExternalLogin login = state.pendingExternalLogin(provider, trimmed(request.string("ExternalAccessToken")));
        if (login == null) {
            throw ApiError.badRequest(ErrorCodes.ACCOUNT_WRONG_EXTERNAL_ACCESS_TOKEN, "第三方登入資料不正確，請重新登入。");
        }
        String nickname = trimmed(request.string("NickName"));
        String email = trimmed(request.string("Email"));
        if (nickname == null || email == null) {
            throw ApiError.badRequest(ErrorCodes.ACCOUNT_PARAM_INVALID, "暱稱和電子郵件都必須填寫。");
        }
        int gender = request.enumIndex("Gender", GENDERS, 0);
        checkNewAccount(email, nickname, email);
        User user = state.addUser(email, null, nickname, email, gender);
        login.UserId = user.UserId;
        login.ExternalAccessToken = null;
        return tokenResponse(user);
    }

    /**
     * Body null -> the request's token stops working; empty answer.
     */
    private Object logout(ApiRequest request) throws ApiError {
        request.requireUser();
        server.getState().revokeToken(request.bearerToken);
        return null;
    }

    /**
     * {Email, UserName} -> {Forget_Token}, kept with the account for a password reset. 11008 for
     * an unknown user name, 11003 when the e-mail is not the account's.
     */
    private Object forgetPassword(ApiRequest request) throws ApiError {
        User user = server.getState().userByName(request.string("UserName"));
        if (user == null) {
            throw ApiError.badRequest(ErrorCodes.ACCOUNT_USER_NOT_EXIST, "找不到這個帳號。");
        }
        String email = trimmed(request.string("Email"));
        if (email == null || !email.equalsIgnoreCase(user.Email)) {
            throw ApiError.badRequest(ErrorCodes.ACCOUNT_EMAIL_OR_PHONE_NOT_MATCH, "電子郵件與帳號不符。");
        }
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        user.ForgetToken = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        JsonObject result = new JsonObject();
        result.addProperty("Forget_Token", user.ForgetToken);
        return result;
    }

    /**
     * Multipart file Photo -> it becomes the user's avatar, served at a new URL, which is the
     * answer's text. No picture gives 11001.
     */
    private Object uploadUserPicture(ApiRequest request) throws ApiError {
        User user = request.requireUser();
        ApiRequest.Part photo = request.part("Photo");
        if (photo == null || photo.fileName == null || photo.data.length == 0) {
            throw ApiError.badRequest(ErrorCodes.ACCOUNT_PARAM_INVALID, "請選擇要上傳的圖片。");
        }
        user.avatarImage = photo.data;
        user.avatarType = photo.contentType;
        user.avatarVersion++;
        return server.getViews().avatarUrl(user);
    }

    /**
     * {Profile} -> sets the self-introduction; empty answer.
     */
    private Object updateUserProfile(ApiRequest request) throws ApiError {
        User user = request.requireUser();
        user.Profile = request.string("Profile");
        return null;
    }

    /**
     * {AreaCode, Phone} -> sets the phone number; 11006 when another account has it (area codes
     * compared with or without "+"). Empty answer.
     */
    private Object updateUserPhoneNumber(ApiRequest request) throws ApiError {
        User user = request.requireUser();
        String areaCode = trimmed(request.string("AreaCode"));
        String phone = trimmed(request.string("Phone"));
        if (phone != null) {
            for (User other : server.getState().Users) {
                if (other != user && phone.equals(other.Phone) && areaDigits(areaCode).equals(areaDigits(other.AreaCode))) {
                    throw ApiError.badRequest(ErrorCodes.ACCOUNT_PHONE_NUMBER_EXIST, "這個手機號碼已有人使用。");
                }
            }
        }
        user.AreaCode = areaCode;
        user.Phone = phone;
        return null;
    }

    /**
     * An area code without its leading "+", so "+886" and "886" are the same; "" for none.
     */
    private static String areaDigits(String areaCode) {
        String text = areaCode == null ? "" : areaCode.trim();
        return text.startsWith("+") ? text.substring(1) : text;
    }

    /**
     * The provider name as the app spells it, or null for an unknown one.
     */
    private static String provider(String name) {
        for (String provider : PROVIDERS) {
            if (provider.equalsIgnoreCase(name == null ? null : name.trim())) {
                return provider;
            }
        }
        return null;
    }

    /**
     * The trimmed text; null for null or blank.
     */
    private static String trimmed(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return text.trim();
    }
}
