/*
 * Message input bar with a send button that appears only while the input has text. Tapping the
 * button, pressing Enter, or choosing the keyboard's search, send or done action all call
 * sendMessage. That call requires a logged-in user, rejects blank text with a toast, and otherwise
 * passes the untrimmed text to the StringCallback and clears the input.
 */
package com.prirator.alwaysshow.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.alwaysshow.MyApplication;
import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.StringUtils;
import com.prirator.alwaysshow.util.ViewUtils;

public class SendMessageMenu extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {
    private StringCallback listener;
    private EditText inputView;
    private ImageView sendButton;

    public SendMessageMenu(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SendMessageMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    /**
     * In the layout editor the method returns right after inflating, so the input and send button
     * stay unset.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.send_message_menu, this);
        if (isInEditMode()) {
            return;
        }
        inputView = (EditText) findViewById(R.id.inputText);
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.setOnEditorActionListener(this);

        sendButton = (ImageView) findViewById(R.id.btnSend);
        sendButton.setOnClickListener(this);
        // Starts hidden because the input starts empty; the watcher below shows it once text
        // appears.
        sendButton.setVisibility(INVISIBLE);

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SendMessageMenu.this.updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ViewUtils.hideKeyboardOnBlur(inputView);
    }



    private void sendMessage() {
        // When logged out, only the login prompt shows and the typed text is kept.
        if (!ManagerHub.getServerManager().isLoggedIn()) {
            MyApplication.showLoginPrompt(getContext());
            return;
        }
        String input = this.inputView.getText().toString();
        // Example: "  " is blank and only shows the toast, while " hi" is passed on as " hi".
        if (StringUtils.isEmpty(input) || StringUtils.isEmpty(input.trim())) {
            DialogUtils.showToastResId(getContext(), R.string.inputCannotBeEmpty);
        } else {
            if (this.listener != null) {
                this.listener.onResult(input);
            }
            // A non-blank send clears the input even when no listener is set; clearing also hides
            // the send button through the watcher.
            clearInput();
        }
    }

    /**
     * Visible for any non-empty text, whitespace included; INVISIBLE keeps the button's layout
     * space.
     */
    public void updateSendButton() {
        boolean visible = inputView.getText().length() > 0;
        sendButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void clearInput() {
        inputView.setText("");
    }

    @Override
    public void onClick(View v) {
        // Tapping the button sends as the keyboard's send action does.
        if(v == sendButton){
            sendMessage();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = true;
        // An IME_NULL event from a key other than Enter matches none of the checks below and
        // returns false; search and done actions send just as the send action does.
        if (actionId == EditorInfo.IME_NULL) {
            v.requestFocus();
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                sendMessage();
                return handled;
            }
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            sendMessage();
        } else if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            sendMessage();
        } else {
            handled = false;
        }
        return handled;
    }

    public void setOnSendMessageListener(StringCallback listener) {
        this.listener = listener;
    }

}
