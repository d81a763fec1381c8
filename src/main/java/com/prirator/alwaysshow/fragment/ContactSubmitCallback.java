/*
 * Receives the result of the contact submission and shows a success toast in the owning fragment's
 * context. Errors are ignored here, and nothing clears the form.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;
import com.prirator.alwaysshow.util.DialogUtils;

class ContactSubmitCallback implements ResultCallback<IHttpRequest> {
    final ContactFragment owner;


    ContactSubmitCallback(ContactFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onError(int code, Object error) {
    }


    /**
     * The context is taken from the fragment when the callback runs.
     */
    @Override
    public void onSuccess(IHttpRequest data) {
        // 顯示提交成功
        DialogUtils.showToastResId(owner.getContext(), R.string.msg_contact_submited);
    }
}
