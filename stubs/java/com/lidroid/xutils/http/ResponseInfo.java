// Small working replacement for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.http;

/**
 * The outcome of a request. The first constructor argument stands for the raw HTTP response
 * (org.apache.http.HttpResponse in the library), which is not on this class path; callers pass null.
 */
public class ResponseInfo<T> {
    public T result;
    public final boolean resultFromCache;

    /**
     * The response argument is ignored, so no status code, headers or content length are exposed,
     * unlike the library's ResponseInfo, which reads them from the response.
     */
    public ResponseInfo(Object response, T result, boolean resultFromCache) {
        this.result = result;
        this.resultFromCache = resultFromCache;
    }
}
