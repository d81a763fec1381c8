/*
 * Single-method listener for a failed connection check.
 */
package com.prirator.alwaysshow.util;

/**
 * Told by NetworkUtils.checkNetwork when there is no network connection.
 */
public interface NetworkCallback {
    void onNoNetwork();
}
