/*
 * Keeps the contact form's submit button enabled only while the name, e-mail, phone and message
 * fields all hold text; the company field is not watched.
 */
package com.prirator.alwaysshow.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class ContactFormWatcher implements TextWatcher {
    final ContactFragment owner;

    ContactFormWatcher(ContactFragment owner) {
        this.owner = owner;
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 每次文字變更時更新提交按鈕的狀態
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All four lengths are read, not just the edited field's, so any single edit recomputes
        // the whole state.
        boolean enabled = owner.nameEdit.length() > 0 && owner.emailEdit.length() > 0 && owner.phoneEdit.length() > 0
                && owner.messageEdit.length() > 0;
        owner.submitButton.setEnabled(enabled);
    }
}
