/*
 * Low-level interface each QueuedRequest reports its parsed result to.
 */
package com.prirator.alwaysshow.server.base;

public interface ResponseCallback {
    void onSuccess(String message, Object entity);

    void onError(int status,Object data, String message);
}
