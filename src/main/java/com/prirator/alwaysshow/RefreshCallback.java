/*
 * After a refresh request in the reader succeeds, the content is shown again; the returned data is
 * not read.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;

// 刷新后的回调
class RefreshCallback implements ResultCallback {
    final ReaderActivity host;

    RefreshCallback(ReaderActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object data) {
        host.showContent();
    }

    @Override
    public void onError(int resId, Object data) {

    }
}
