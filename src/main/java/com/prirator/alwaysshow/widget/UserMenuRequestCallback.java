/*
 * Handles the reply to the user menu's logout request: on success it tells the menu's listener, if
 * one is set, that the user has logged out.
 */
package com.prirator.alwaysshow.widget;

import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

class UserMenuRequestCallback implements ResultCallback<IHttpActionResult> {
    final UserMenuView owner;

    UserMenuRequestCallback(UserMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(IHttpActionResult data) {
        if (owner.listener != null) {
            owner.listener.onLoggedOut();
        }
    }

    @Override
    public void onError(int code, Object msg) {
        // A 403 is handled as a session that has already ended: the local login state is cleared
        // and refresh redraws the menu in its logged-out form. Other errors are ignored.
        if (code == 403) {
            ManagerHub.getServerManager().clearLoginState();
            owner.refresh();
        }
    }
}
