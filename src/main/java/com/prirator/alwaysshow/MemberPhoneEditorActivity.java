/*
 * Edits the user's area code and phone number. showContent prefills both fields from the session,
 * and setupAgreementLink turns the agreement name inside the confirmation hint into a clickable
 * coloured span. The confirm button adds a leading '+' to the area code, validates the area code
 * and the number, and sends the update only when both pass.
 */
package com.prirator.alwaysshow;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.alwaysshow.entity.UserInfo;
import com.prirator.alwaysshow.support.InputValidator;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.ValidationUtils;

/**
 * 修改手機號碼
 *
 */
public class MemberPhoneEditorActivity extends BaseActivity implements View.OnClickListener {
    private EditText areaCodeEditText;
    private EditText phoneEditText;
    private Button confirmButton;
    private TextView agreementText;
    private MemberPhoneLinkClickListener linkListener;
    String linkText;
    private final int smsType = 2;

    @Override
    protected void initViews() {
        setContentView(R.layout.edit_phone_number);
        initTitleBar(null, getString(R.string.phone_title), true);
        areaCodeEditText = (EditText) findViewById(R.id.area_code_view);
        phoneEditText = (EditText) findViewById(R.id.phone_number);
        confirmButton = (Button) findViewById(R.id.saveButton);
        agreementText = (TextView) findViewById(R.id.phone_editor_agreement);
        confirmButton.setOnClickListener(this);
        setupAgreementLink();
    }

    /**
     * 设置协议链接
     */
    private void setupAgreementLink() {
        // The hint is the template with linkText inserted, and the span covers linkText's first
        // occurrence. For example, a hint with linkText of length 4 starting at index 20 gets a
        // span from 20 to 24. The template must place linkText in the hint, or indexOf finds no
        // match.
        linkListener = new MemberPhoneLinkClickListener(this);
        String template = getString(R.string.confirm_send_sms);
        linkText = getString(R.string.agreement);
        String hint = String.format(template, linkText);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(hint);
        int index = hint.indexOf(linkText);
        int end = index + linkText.length();
        com.ajra.multiactiontextview.InputObject state = new com.ajra.multiactiontextview.InputObject();
        state.setStartSpan(index);
        state.setEndSpan(end);
        state.setStringBuilder(sb);
        state.setMultiActionTextviewClickListener(linkListener);
        state.setOperationType(2);
        com.ajra.multiactiontextview.MultiActionTextView.addActionOnTextViewWithLink(state);
        int color = getResources().getColor(R.color.oran_color_ffffed00);
        // The built text and link colour are applied to agreementText in a single call.
        com.ajra.multiactiontextview.MultiActionTextView.setSpannableText(agreementText, sb, color);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // 顯示
        showContent();
    }

    @Override
    protected void showContent() {
        super.showContent();
        UserInfo user = ManagerHub.getUserSession().getUserInfo();
        // Assumes a logged-in session; with no user info this line throws.
        areaCodeEditText.setText(user.AreaCode);
        phoneEditText.setText(user.Phone);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            savePhone();
        }
    }

    // 提交
    private void savePhone() {
        String areaCode = areaCodeEditText.getText().toString();
        String phoneNumber = phoneEditText.getText().toString();
        // Normalises the prefix: "886" becomes "+886", "+886" stays as is, and an empty field
        // becomes "+".
        if (areaCode.length() == 0 || areaCode.charAt(0) != '+') {
            areaCode = "+" + areaCode;
        }
        // 验证手机用户
        boolean valid = InputValidator.validatePhone(this, areaCode);
        // The area code goes through validation first, then the number, which needs at least six
        // characters, as the contact form asks of a phone. When either fails, no request is sent.
        if (valid && !ValidationUtils.isAtLeastSixChars(phoneNumber)) {
            // An empty number picks the please-enter message, while a non-empty but short one such
            // as "12345" picks the correct-number message; the alert has an empty title.
            DialogUtils.showAlert(this, "", getString(phoneNumber.length() == 0
                    ? R.string.msgErrInputPlzInputCorrectPhoneNum : R.string.msgErrInputCorrectPhoneNumber));
            valid = false;
        }
        if (valid) {
            ManagerHub.getServerManager().updatePhone(areaCode, phoneNumber, new MemberPhoneSaveCallback(this));
        }
    }

    /**
     * 查詢個人資訊
     */
    final void fetchPhoneInfo() {
        // Asks the server for fresh user info; the result goes to a MemberPhoneFinishCallback
        // holding this activity.
        ManagerHub.getServerManager().fetchUserInfo(
                new MemberPhoneFinishCallback(this));
    }
}
