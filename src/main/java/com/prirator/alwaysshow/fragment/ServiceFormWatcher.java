package com.prirator.alwaysshow.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the feedback submit button.
 */
class ServiceFormWatcher implements TextWatcher {
    final CustomerServiceFragment owner;

    ServiceFormWatcher(CustomerServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Requires e-mail and message text plus all four types. This runs only on text edits, so
        // type picks count once either field changes again.
        boolean enabled =
                owner.emailEdit.length() > 0 && owner.messageEdit.length() > 0 &&
                        owner.questionType != null && owner.internetType != null &&
                        owner.deviceType != null && owner.browserType != null;
        owner.submitButton.setEnabled(enabled);
    }
}
