/*
 * Receives each finished request together with its HTTP response, whatever the outcome.
 */
package com.prirator.alwaysshow.server.base;

/**
 * Called on RequestThread's worker thread for both successful and failed requests.
 */
public interface RawResponseHandler {
    void onResponse(QueuedRequest request, HttpResponse response);
}
