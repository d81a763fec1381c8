/*
 * Plain stand-in for ShareSDK (cn.sharesdk): social sign-in completes for a stand-in account of
 * each platform; nothing is sent to MobTech or the platforms.
 */
package cn.sharesdk.framework;

/**
 * The signed-in user of a platform and the credentials of the sign-in.
 */
public class PlatformDb {
    String userId;

    String token;

    String userName;

    String tokenSecret;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }
}
