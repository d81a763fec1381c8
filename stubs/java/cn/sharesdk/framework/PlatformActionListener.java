/*
 * Plain stand-in for ShareSDK (cn.sharesdk): social sign-in completes for a stand-in account of
 * each platform; nothing is sent to MobTech or the platforms.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how a platform action (such as authorize) ended.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
