package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;
import com.prirator.alwaysshow.util.DialogUtils;

/**
 * Result of submitFeedback. Success reuses the contact form's toast.
 */
class ServiceSubmitCallback implements ResultCallback<IHttpRequest> {
    final CustomerServiceFragment owner;


    ServiceSubmitCallback(CustomerServiceFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onSuccess(IHttpRequest data) {
        DialogUtils.showToastResId(owner.getContext(), R.string.msg_contact_submited);
    }


    /**
     * Nothing more is done here: ErrorHandlingCallback has already told the user (the server's
     * message as a toast, the network dialog or the login prompt). The form keeps its contents.
     */
    @Override
    public void onError(int code, Object error) {
    }
}
