// The small working replacement for the app's server, written for this project: one issued access token.
package com.prirator.alwaysshow.stubserver;

/**
 * An access token issued by /Token. It stops working once expired or revoked.
 */
public class TokenRecord {
    public String Token;
    public long UserId;
    public long IssuedMillis;
    public long ExpiresInSeconds;
    public boolean Revoked;

    public boolean isValid(long nowMillis) {
        return !Revoked && nowMillis < IssuedMillis + ExpiresInSeconds * 1000L;
    }
}
