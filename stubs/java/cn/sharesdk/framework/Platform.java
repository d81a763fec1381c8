/*
 * Plain stand-in for ShareSDK (cn.sharesdk): social sign-in completes for a stand-in account of
 * each platform; nothing is sent to MobTech or the platforms.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Locale;

/**
 * A social platform one can sign in with. authorize() signs in the platform's stand-in account.
 */
public abstract class Platform {
    /** Action code of authorize, as handed to the listener. */
    private static final int ACTION_AUTHORIZING = 1;

    private final String name;

    private final PlatformDb db = new PlatformDb();

    private PlatformActionListener listener;

    /** Whether sign-in must go through the web page rather than the platform's app. */
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener actionListener) {
        listener = actionListener;
    }

    /**
     * Signs in the stand-in account: the db gets a user id, name, token and token secret derived
     * from the platform name, then the listener's onComplete is called.
     */
    public void authorize() {
        // ShareSDK signs in on the platform and can end in onError or onCancel. Here the db is
        // derived from the name alone, and onComplete is called at once.
        String key = name.toLowerCase(Locale.US);
        db.userId = key + "-user";
        db.userName = name + " User";
        db.token = key + "-token-" + Integer.toHexString(db.userId.hashCode());
        db.tokenSecret = key + "-secret-" + Integer.toHexString(db.token.hashCode());
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }

    public PlatformDb getDb() {
        return db;
    }
}
