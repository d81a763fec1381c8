/*
 * Marks which QueuedRequest field holds the body: request, body or text.
 */
package com.prirator.alwaysshow.server.base;

public enum RequestBodyType {
    JSONObject,
    ByteArray,
    Text
}
