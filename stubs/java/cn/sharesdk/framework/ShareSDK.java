/*
 * Plain stand-in for ShareSDK (cn.sharesdk): social sign-in completes for a stand-in account of
 * each platform; nothing is sent to MobTech or the platforms.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;

import java.util.HashMap;

/**
 * Entry point: after initSDK, getPlatform hands out one Platform per known name (Facebook,
 * SinaWeibo, QQ, Twitter) and null for any other name.
 */
public class ShareSDK {
    private static Context appContext;

    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Returns the platform of that name, or null before initSDK or for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        if (appContext == null) {
            return null;
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Facebook.NAME.equals(name)) {
                platform = new Facebook();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (Twitter.NAME.equals(name)) {
                platform = new Twitter();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }
}
