/*
 * Collects a nickname and an email and asks the server manager for a password reset, with a
 * ForgotPasswordCallback handling the reply. Only the email format is checked on the device. A bad
 * format shows an alert, and no request is sent.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.ValidationUtils;
import com.prirator.alwaysshow.util.ViewUtils;

public class ForgotPasswordActivity extends BaseActivity
        implements View.OnClickListener {

    private EditText usernameField;

    private EditText emailField;

    private Button submitButton;

    private void submit() {
        String username = usernameField.getText().toString();
        String email = emailField.getText().toString();
        if (!ValidationUtils.isEmail(email)) {
            DialogUtils.showAlert(this, "", getString(R.string.emailFormatError));
        } else {
            ManagerHub.getServerManager().requestPasswordReset(username, email, new ForgotPasswordCallback(this));
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_forgot_password_layout);
        super.initViews();
        initTitleBar(null, getString(R.string.forgotPassword), true);
        usernameField = (EditText) findViewById(R.id.forgotNicknameEditText);
        emailField = (EditText) findViewById(R.id.forgotEmailEditText);
        submitButton = (Button) findViewById(R.id.forgotSubmitButton);
        // The hint is filled with the nickname length range taken from integer resources, so
        // changing those resources changes the hint text.
        usernameField.setHint(getString(R.string.nicknameHint, getResources().getInteger(R.integer.nicknameMinimumLength), getResources().getInteger(R.integer.nicknameMaximumLength)));
        submitButton.setOnClickListener(this);
        ViewUtils.hideKeyboardOnBlur(usernameField);
        ViewUtils.hideKeyboardOnBlur(emailField);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        showContent();
    }

    @Override
    public void reloadOnRestart() {
        super.reloadOnRestart();
        showContent();
    }

    @Override
    public void onClick(View v) {
        clearCurrentFocus();
        if (v == submitButton) {
            submit();
        }
    }
}
