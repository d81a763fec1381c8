// The small working replacement for the app's server, written for this project: one API path.
package com.prirator.alwaysshow.stubserver;

/**
 * Handles one API path. Runs while the state's lock is held. The result is sent with status 200: a
 * JsonElement as JSON, a String as it is, null as an empty body.
 */
public interface Endpoint {
    Object handle(ApiRequest request) throws ApiError;
}
