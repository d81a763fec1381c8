/*
 * Single-line search bar: an auto-complete input with a length limit, and a clear button shown
 * only while the input holds text. Each text change updates the clear button through
 * onTextChanged. Pressing Enter, or the keyboard's search, send or done action, calls
 * submitSearch, which rejects blank input with a toast and otherwise hands the text to the
 * listener set by setOnSearchListener. The clear button empties the input, and through the same
 * watcher that also hides the button.
 */
package com.prirator.alwaysshow.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.LengthLimitWatcher;
import com.prirator.alwaysshow.util.StringUtils;
import com.prirator.alwaysshow.util.ViewUtils;

/**
 * Search input with a clear button. A keyword that is not blank is passed untrimmed to
 * SearchListener.accept.
 */
public class SearchBarView extends LinearLayout implements TextWatcher,
        View.OnKeyListener, View.OnClickListener, TextView.OnEditorActionListener {
    private SearchListener listener;
    private AutoCompleteTextView searchInput;
    private ImageView clearButton;
    private int maxLength;

    public SearchBarView(Context context) {
        super(context);
        initView(context);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(11)
    public SearchBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.searchbar_layout, this);
        // In the layout editor the method stops after inflating, leaving the input and clear
        // button unset, and no listeners or resources are touched.
        if (isInEditMode()) {
            return;
        }
        maxLength = getContext().getResources().getInteger(R.integer.searchInputLengthMax);
        searchInput = (AutoCompleteTextView) findViewById(R.id.searchInput);
        clearButton = (ImageView) findViewById(R.id.btnSend);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.setOnEditorActionListener(this);
        searchInput.setOnKeyListener(this);
        // The LengthLimitWatcher, limited by the searchInputLengthMax integer resource, is
        // registered before this view's own watcher.
        searchInput.addTextChangedListener(new LengthLimitWatcher(searchInput, maxLength));
        searchInput.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
        ViewUtils.fitCompoundDrawables(searchInput);
        ViewUtils.hideKeyboardOnBlur(searchInput);
        updateClearButton();
    }

    /**
     * Visible for any non-empty text, whitespace included; INVISIBLE keeps the button's layout
     * space, so the input does not shift.
     */
    private void updateClearButton() {
        boolean visible = this.searchInput.getText().length() > 0;
        this.clearButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void submitSearch() {
        String keyword = this.searchInput.getText().toString();
        // Example: "   " trims to empty and only shows the toast, while " cat " reaches the
        // listener as " cat ".
        if (StringUtils.isEmpty(keyword) || StringUtils.isEmpty(keyword.trim())) {
            DialogUtils.showToastResId(getContext(), R.string.inputCannotBeEmpty);
        } else if (this.listener != null) {
            this.listener.accept(keyword);
        }
    }

    public void clearInput() {
        // Setting empty text fires onTextChanged, so the clear button hides as well.
        this.searchInput.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onClick(View v) {
        if (v == this.clearButton) {
            clearInput();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = true;
        // IME_NULL comes from a key press and only Enter submits there; other keys fall through
        // and return false, because IME_NULL matches none of the action checks below.
        if (actionId == EditorInfo.IME_NULL) {
            v.requestFocus();
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                submitSearch();
                return handled;
            }
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
        } else if (actionId == EditorInfo.IME_ACTION_SEND) {
            submitSearch();
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitSearch();
        } else {
            // Unhandled actions return false, so the framework applies its default handling.
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returns false so every key event goes on to the input's normal handling.
        return false;
    }

    // ================= TextWatcher ====================================

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateClearButton();
    }

    // ================= getter setter ==================================

    public void setOnSearchListener(SearchListener listener) {
        this.listener = listener;
    }

}
