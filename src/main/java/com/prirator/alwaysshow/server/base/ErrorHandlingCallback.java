/*
 * Adapts the queue's ResponseCallback to the caller's ResultCallback. It logs each result with the
 * request path, applies shared handling by status, and then forwards either status and data or the
 * typed entity.
 */
package com.prirator.alwaysshow.server.base;

import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.server.ErrorCode;
import com.prirator.alwaysshow.server.base.entity.ErrorCodeResponse;
import com.prirator.alwaysshow.server.base.entity.MultipleErrorCodeResponse;
import com.prirator.alwaysshow.util.Logger;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.NetworkUtils;

import java.net.HttpURLConnection;

class ErrorHandlingCallback<T> implements ResponseCallback{
    final BaseService owner;
    ResultCallback<T> callback;
    private String requestPath;

    public ErrorHandlingCallback(BaseService owner,String requestPath, ResultCallback callback) {
        this.owner=owner;
        this.requestPath=requestPath;
        this.callback=  callback;
    }

    @Override
    public void onError(int status,Object data, String message) {
        Logger.verbose("[" + requestPath + "](" + status + ")Result = " + message);
        switch (status){
            // A 403 shows no toast; ResponseParser has already posted an EmptyHolder event for it.
            case HttpURLConnection.HTTP_FORBIDDEN:
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                // The cast expects data to be an ErrorCodeResponse or null, which is what
                // ResponseParser produces for a 401.
                owner.onUnauthorized((ErrorCodeResponse) data);
                break;
            case 666:
                NetworkUtils.checkNetwork(MyApplication.instance.getCurrentActivity(), true, new ErrorCallbackTask(this, status, data));
                // Returns before the caller's callback. The caller is reached only through
                // ErrorCallbackTask.
                return;
            default:
                if(data instanceof  MultipleErrorCodeResponse){
                    MultipleErrorCodeResponse r = (MultipleErrorCodeResponse) data;
                    // The external-login-not-registered code shows no toast, but the error still
                    // reaches the callback.
                    if(r.ErrorCode != ErrorCode.Account_ExternalLogin_NotRegister.getValue()){
                        DialogUtils.showToast(owner.context, message);
                    }
                }else {
                    DialogUtils.showToast(owner.context, message);
                }
        }

        if (callback != null) {
            callback.onError(status,data);
        }
    }

    @Override
    public void onSuccess(String message,Object entity) {
        Logger.verbose("[" + requestPath + "]Result = " + message);
        if (callback != null) {
            // This cast is unchecked, so entity must match the responseType given with the
            // request.
            callback.onSuccess((T) entity);
        }
    }
}
