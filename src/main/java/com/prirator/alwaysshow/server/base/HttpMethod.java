/*
 * The four HTTP verbs a request can be sent with.
 */
package com.prirator.alwaysshow.server.base;

/**
 * HTTP request methods. RequestThread passes toString(), so the names are the HTTP verbs.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
