/*
 * Handles a successful flower send from the reader: the locally held counts go up, user info is
 * reloaded and a success toast is shown.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;
import com.prirator.alwaysshow.util.DialogUtils;

// 送花的回调
class PollenCallback implements ResultCallback<IHttpActionResult> {
    final ReaderActivity host;

    PollenCallback(ReaderActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(IHttpActionResult data) {
        // Both the work count and the current chapter count rise by one locally, so the display
        // updates without fetching them again.
        host.work.ReceivePollenCount++;
        host.currentChapter.ReceivePollenCount++;
        // The flag is static on BaseActivity, so it is shared by every activity, not only this
        // reader.
        BaseActivity.overriddenFlag = true;
        host.loadUserInfo();
        DialogUtils.showToastResId(host, R.string.msg_send_astrolabe_success);
    }

    @Override
    public void onError(int resId, Object data) {

    }
}
