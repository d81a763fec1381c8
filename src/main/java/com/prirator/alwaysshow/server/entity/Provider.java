/*
 * Holds provider name strings as constants, with no instance state and no Gson annotations.
 */
package com.prirator.alwaysshow.server.entity;

public class Provider {
    /**
     * Static final String literals are compile-time constants inlined into callers, so changing
     * one requires recompiling code that uses it.
     */
    public static final String PROVIDER_FACEBOOK = "Facebook";
    public static final String PROVIDER_GOOGLE = "Google";
    public static final String PROVIDER_QQ = "QQConnect";
    public static final String PROVIDER_TWITTER = "Twitter";
    public static final String PROVIDER_WEIBO = "WeiBo";
}
