/*
 * Plain stand-in for ShareSDK (cn.sharesdk): social sign-in completes for a stand-in account of
 * each platform; nothing is sent to MobTech or the platforms.
 */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

/**
 * The Facebook platform.
 */
public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    public Facebook() {
        super(NAME);
    }
}
