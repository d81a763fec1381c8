/*
 * One pending request in RequestQueue's priority queue. type says which of request, text or body
 * holds the content, and callback receives the parsed outcome.
 */
package com.prirator.alwaysshow.server.base;

import android.support.annotation.NonNull;

import com.prirator.alwaysshow.server.base.entity.IHttpRequest;

import java.lang.reflect.Type;
import java.util.Map;

public class QueuedRequest implements Comparable {

    public int priority;

    public RequestBodyType type;
    public HttpMethod method;
    public IHttpRequest request;
    public String path;
    public Map<String, String> headers;
    public String text;
    public byte[] body;
    public ResponseCallback callback;
    public Type responseType;
    public boolean urgent=false;

    public int comparePriority(@NonNull QueuedRequest other) {
        // Higher priority sorts first. For priorities 5 and 2, the request with 5 gets -1 here and
        // is taken before the one with 2.
        return this.priority < other.priority ? 1 : -1;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        return comparePriority((QueuedRequest)another);
    }
}
