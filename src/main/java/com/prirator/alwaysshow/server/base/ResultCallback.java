/*
 * Callback for callers: a typed entity on success, status and data on error.
 */
package com.prirator.alwaysshow.server.base;

public interface ResultCallback<T> {
    void onError(int status,Object data);

    void onSuccess(T entity);
}
