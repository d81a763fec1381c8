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
    public static final int USER_NOW_POLLEN_NOT_ENOUGH = 12008;
    public static final int WORKS_PARAM_INVALID = 13003;
    public static final int WORKS_NO_COVER = 13007;
    public static final int WORKS_NO_CHAPTER = 13008;
    public static final int FOLLOW_AUTHOR_NOT_EXIST = 12010;
    public static final int COLLECT_WORKS_COVER_EXIST = 13020;
    public static final int COLLECT_WORKS_COVER_NOT_EXIST = 13021;
    public static final int TARGET_USER_NOT_EXIST = 12001;
    public static final int FOLLOW_AUTHOR_EXIST = 12004;
    public static final int FOLLOW_AUTHOR_FAILED = 12005;
    public static final int FOLLOW_MAX = 12012;
    public static final int MESSAGE_PARAM_INVALID = 14000;
    public static final int MESSAGE_COVER_NOT_EXIST = 14002;
    public static final int WORKS_MESSAGE_NOT_EXIST = 14004;
    public static final int APPRAISE_PARAM_INVALID = 14006;
    public static final int APPRAISE_REPEAT = 14007;
    public static final int MESSAGE_CHAPTER_NOT_EXIST = 14008;
    public static final int REPLY_MESSAGE_PARAM_INVALID = 14010;
    public static final int REPLY_MESSAGE_APPRAISE_REPEAT = 14011;
    public static final int REPLY_MESSAGE_NOT_EXIST = 14012;
    public static final int CHAPTER_MESSAGE_NOT_EXIST = 14014;
    public static final int CHAPTER_REPLY_MESSAGE_NOT_EXIST = 14015;
    public static final int PERSONAL_PARAM_INVALID = 15001;
    public static final int PERSONAL_USER_NOT_EXIST = 15002;
    public static final int PERSONAL_APPRAISE_REPEAT = 15004;
    public static final int PERSONAL_MESSAGE_NOT_EXIST = 15005;
    public static final int PERSONAL_APPRAISE_PARAM_INVALID = 15006;
    public static final int PERSONAL_REPLY_PARAM_INVALID = 15008;
    public static final int PERSONAL_REPLY_APPRAISE_REPEAT = 15009;
    public static final int PERSONAL_REPLY_NOT_EXIST = 15010;

    private ErrorCodes() {
    }
}
