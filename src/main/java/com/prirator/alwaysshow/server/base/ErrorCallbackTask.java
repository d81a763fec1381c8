/*
 * NetworkCallback for the status-666 path. When it reports no network, it forwards the stored
 * status and data to the owner's ResultCallback, if there is one.
 */
package com.prirator.alwaysshow.server.base;

import com.prirator.alwaysshow.util.NetworkCallback;

class ErrorCallbackTask implements NetworkCallback {
    final ErrorHandlingCallback owner;
    final int status;
    final Object data;

    ErrorCallbackTask(ErrorHandlingCallback owner,int status, Object data){
        this.owner=owner;
        this.status=status;
        this.data =data;
    }

    @Override
    public void onNoNetwork() {
        if (owner.callback != null) {
            owner.callback.onError(status,data);
        }
    }
}
