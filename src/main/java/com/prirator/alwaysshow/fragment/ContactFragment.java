/*
 * Inflates the contact layout, binds its fields and sends a validated contact request through the
 * server manager, with a ContactSubmitCallback that reports success as a toast.
 */
package com.prirator.alwaysshow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.fragment.base.LazyLoadFragment;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.StringUtils;
import com.prirator.alwaysshow.util.ValidationUtils;

/**
 * Text form. ContactFormWatcher enables the submit button, and submitForm checks the fields
 * again before sending.
 */
public class ContactFragment extends LazyLoadFragment implements View.OnClickListener {

	EditText nameEdit;
	EditText phoneEdit;
	EditText emailEdit;
	EditText messageEdit;
	Button submitButton;

	/**
	 * Optional field: it is read on submit but never validated or watched.
	 */
	private EditText companyEdit;

	/**
	 * Checks run in order and stop at the first failure, each with its own toast. The phone must
	 * be non-empty and pass isAtLeastSixChars, so "12345" is refused even though the watcher has
	 * already enabled the button.
	 */
	private void submitForm() {
		String name = nameEdit.getText().toString();
		String company = companyEdit.getText().toString();
		String email = emailEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String message = messageEdit.getText().toString();
		if (StringUtils.isEmpty(name)) {
			DialogUtils.showToastResId(getContext(), R.string.msg_input_contact_name);
		} else if (!ValidationUtils.isEmail(email)) {
			DialogUtils.showToastResId(getContext(), R.string.msg_input_contact_email);
		} else if (StringUtils.isEmpty(phone) || !ValidationUtils.isAtLeastSixChars(phone)) {
			DialogUtils.showToastResId(getContext(), R.string.msg_input_contact_phone);
		} else if (StringUtils.isEmpty(message)) {
			DialogUtils.showToastResId(getContext(), R.string.msg_input_contact_message);
		} else {
			// Company is sent as typed and may be empty.
			ManagerHub.getServerManager().submitContact(name, company, email, phone, message, new ContactSubmitCallback(this));
		}
	}

	@Override
	protected void initView(View v) {
		super.initView(v);
		nameEdit = (EditText) v.findViewById(R.id.contact_name);
		companyEdit = (EditText) v.findViewById(R.id.company_name);
		// In this layout contact_email is the phone field and contact_phone the e-mail field.
		phoneEdit = (EditText) v.findViewById(R.id.contact_email);
		emailEdit = (EditText) v.findViewById(R.id.contact_phone);
		messageEdit = (EditText) v.findViewById(R.id.contact_message);
		submitButton = (Button) v.findViewById(R.id.SubmitButton);
		submitButton.setOnClickListener(this);
		ContactFormWatcher contactFormWatcher = new ContactFormWatcher(this);
		nameEdit.addTextChangedListener(contactFormWatcher);
		phoneEdit.addTextChangedListener(contactFormWatcher);
		emailEdit.addTextChangedListener(contactFormWatcher);
		messageEdit.addTextChangedListener(contactFormWatcher);
		// Stays disabled until the watcher sees text in all four required fields.
		submitButton.setEnabled(false);
	}

	@Override
	public void onLoadData() {
	}

	@Override
	public void onRefreshData() {
	}

	@Override
	public String getPageKey() {
		// Appends this page's title to the base key.
		return super.getPageKey() + "合作聯繫";
	}

	@Override
	public void onClick(View v) {
		// In this class only the submit button is registered with this listener.
		if (v == submitButton) {
			submitForm();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, then bound by initView before it is returned.
		View v = inflater.inflate(R.layout.fragment_contact, null);
		this.initView(v);
		return v;
	}

}
