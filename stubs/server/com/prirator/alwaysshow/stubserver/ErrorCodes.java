// The small working replacement for the app's server, written for this project: the app's ErrorCode values.
package com.prirator.alwaysshow.stubserver;

/**
 * The values of the app's server.ErrorCode that this server answers with.
 */
public final class ErrorCodes {
    public static final int OK = 0;
    public static final int UNDEFINED = 10000;
    public static final int PARAM_INVALID = 10001;
    public static final int ACCOUNT_PARAM_INVALID = 11001;
    public static final int ACCOUNT_EMAIL_OR_PHONE_NOT_MATCH = 11003;
    public static final int ACCOUNT_USER_NAME_EXIST = 11004;
    public static final int ACCOUNT_NICKNAME_EXIST = 11005;
    public static final int ACCOUNT_PHONE_NUMBER_EXIST = 11006;
    public static final int ACCOUNT_EMAIL_ADDRESS_EXIST = 11007;
    public static final int ACCOUNT_USER_NOT_EXIST = 11008;
    public static final int ACCOUNT_PASSWORD_DIFF = 11013;
    public static final int ACCOUNT_WRONG_EXTERNAL_ACCESS_TOKEN = 11015;
    public static final int ACCOUNT_EXTERNAL_LOGIN_NOT_REGISTER = 11016;
    public static final int USER_NOT_EXIST = 12000;
    public static final int WORKS_PARAM_INVALID = 13003;
    public static final int WORKS_NO_COVER = 13007;
    public static final int WORKS_NO_CHAPTER = 13008;

    private ErrorCodes() {
    }
}
