/*
 * Holds a byte-body request deferred by BaseService.requestBytes and receives the result of
 * MyApplication.fetchAppConfig as a ServerUrlListener.
 */
package com.prirator.alwaysshow.server.base;

import com.prirator.alwaysshow.ServerUrlListener;

import java.lang.reflect.Type;
import java.util.Map;

class ByteRequestRetry implements ServerUrlListener{
        final BaseService owner;
        final String path;
        final HttpMethod method;
        final Map headers;
        final byte[] data;
        final Type responseType;
        final boolean keepShowing;
        final ResultCallback callback;
        ByteRequestRetry(BaseService owner, String path, HttpMethod method, Map headers, byte[] data, Type responseType, boolean keepShowing, ResultCallback callback){
            this.owner=owner;
            this.path=path;
            this.method=method;
            this.headers=headers;
            this.data=data;
            this.responseType=responseType;
            this.keepShowing=keepShowing;
            this.callback=callback;
        }

        @Override
        public void onVersionOk() {
            // baseUrl is read when this callback runs, not when the request was first made. The
            // ErrorHandlingCallback gets the bare path for its log lines.
            final String newPath = owner.baseUrl + path;
            owner.requestQueue.addBytesRequest(method, newPath, headers, data, responseType, keepShowing, new ErrorHandlingCallback(owner,path, callback));
        }

        @Override
        public void onVersionError(Object response) {
            // Status 666 sends a failed config fetch through the same no-network handling as a
            // missing connection. The response object is not passed on.
            new ErrorHandlingCallback<>(owner, path, callback).onError(666, null,"No NetWork");
        }
}
