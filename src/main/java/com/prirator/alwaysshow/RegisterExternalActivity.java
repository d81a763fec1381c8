/*
 * Finishes sign-up for someone who logged in through an external provider, asking only for email,
 * nickname, gender and agreement. initData reads an ExternalLoginData from the intent extras under
 * "bundleKey", and initViews fills in the email and nickname from it if it is set by then.
 * register checks the email, then the nickname, and sends the provider, token and secret from that
 * data along with the form values. The agreement line, gender grid and avatar popup are built the
 * same way as on the main register screen.
 */
package com.prirator.alwaysshow;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ajra.multiactiontextview.InputObject;
import com.ajra.multiactiontextview.MultiActionTextView;
import com.prirator.alwaysshow.entity.Enum.GenderType;
import com.prirator.alwaysshow.entity.ExternalLoginData;
import com.prirator.alwaysshow.support.InputValidator;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.ScreenUtil;
import com.prirator.alwaysshow.util.ValidationUtils;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterExternalActivity extends BaseActivity implements View.OnClickListener {

	private EditText emailEdit;
	private TextView agreementText;
	private CheckBox agreeCheckBox;
	private GridView genderGrid;
	private EditText nicknameEdit;
	
	Button registerButton;

	
	ScrollView scrollView;
	GenderSelectAdapter genderAdapter;
	
	PopupWindow avatarPopup;
	ImageView avatarImage;
	String termsText, privacyText;
	
	private final int termsType = 1, privacyType = 2;
	private ExternalTermsLinkListener agreementClickListener;
	/**
	 * Null when the intent has no extras or no value under the key.
	 */
	private ExternalLoginData loginData;
	
	
	/**
	 * Parallel lists: male, secret or unknown, female; the type, label and icon must share an
	 * index.
	 */
	private void initGenderGrid() {
		List<GenderType> genderList = new ArrayList<GenderType>();
		genderList.add(GenderType.Male);
		genderList.add(GenderType.Unknown);
		genderList.add(GenderType.Female);
		
		List<String> genderTextList = new ArrayList<String>();
		genderTextList.add(getString(R.string.man_flag));
		genderTextList.add(getString(R.string.secret_flag));
		genderTextList.add(getString(R.string.woman_flag));
		
		List<Integer> drawableIdList = new ArrayList<Integer>();
		drawableIdList.add(R.drawable.gender_male);
		drawableIdList.add(R.drawable.gender_unknow);
		drawableIdList.add(R.drawable.gender_female);
		
		genderAdapter = new GenderSelectAdapter(this, this, genderList, genderTextList, drawableIdList);
		genderGrid.setAdapter(genderAdapter);
		genderGrid.setSelection(0);	
	}
	
	private void initAvatarPopup() {
		int screenWidth = ScreenUtil.getScreenWidth(this);
		int screenHeight = ScreenUtil.getScreenHeight(this);
		
		avatarImage =  new ImageView(this);
		avatarImage.setScaleType(ScaleType.FIT_CENTER);
		
		LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				
		// The popup is half the screen in each direction; on API 11 and up its background is the
		// transparent colour.
		avatarPopup = new PopupWindow(avatarImage, screenWidth / 2, screenHeight / 2, true);
		ColorDrawable dw = new ColorDrawable();
		if(Build.VERSION.SDK_INT >= 11)
			dw.setColor(getResources().getColor(R.color.transparent));  
		
		avatarPopup.setFocusable(true);
		avatarPopup.setBackgroundDrawable(new ColorDrawable());
		avatarPopup.setBackgroundDrawable(dw);
		avatarPopup.setOutsideTouchable(true);
		
		avatarImage.setLayoutParams(imageParams);
	}
	
	/**
	 * The email format is checked first and the nickname only after that. loginData must be
	 * non-null by now, since its fields are read for the request.
	 */
	private void register() {
		String email = emailEdit.getText().toString();
		GenderType gender = genderAdapter.getSelectedItem();
		if(!ValidationUtils.isEmail(email)) {
			DialogUtils.showAlert(this, "", getString(R.string.invalid_email_format));
		}else {
			String nickname = nicknameEdit.getText().toString();
			if(InputValidator.validateNickname(this, nickname)) {								
				// ExternalRegisterCallback receives this activity.
				ManagerHub.getServerManager().registerExternal(loginData.provider, loginData.token, email, nickname, gender, loginData.secrect, new ExternalRegisterCallback(this));
			}
		}
	}
	
	final void returnToMain() {
		MyApplication.returnToMain(this);
	}
	
	private void initAgreementText() {
		agreementClickListener = new ExternalTermsLinkListener(this);
		String registerTipsTemplate = getString(R.string.agree_protocol_and_policy);
		termsText = getString(R.string.agree_protocol);
		privacyText = getString(R.string.policy);
		
		String content = String.format(registerTipsTemplate, termsText, privacyText); 
		SpannableStringBuilder ss = new SpannableStringBuilder();
		ss.append(content);
		
		// Each link's span runs from the first match of its text to match plus length.
		int termsBegin = content.indexOf(termsText);
		int termsEnd = termsBegin + termsText.length();
		InputObject termsAction = new InputObject();
		termsAction.setStartSpan(termsBegin);
		termsAction.setEndSpan(termsEnd);
		termsAction.setStringBuilder(ss);
		termsAction.setMultiActionTextviewClickListener(agreementClickListener);
		// Tags this span as the terms link so the shared listener can tell it from privacy.
		termsAction.setOperationType(termsType);
		MultiActionTextView.addActionOnTextViewWithLink(termsAction);
				
		int privacyBegin = content.indexOf(privacyText);
		int privacyEnd = privacyBegin + privacyText.length();
		InputObject privacyAction = new InputObject();
		privacyAction.setStartSpan(privacyBegin);
		privacyAction.setEndSpan(privacyEnd);
		privacyAction.setStringBuilder(ss);
		privacyAction.setMultiActionTextviewClickListener(agreementClickListener);
		privacyAction.setOperationType(privacyType);
		MultiActionTextView.addActionOnTextViewWithLink(privacyAction);
		
		int linkColor = getResources().getColor(R.color.bright_blue);
		MultiActionTextView.setSpannableText(agreementText, ss, linkColor);
		
	}
	
	@Override
	protected void initViews() {
		// This layout has no account or password fields, only email, nickname, gender and
		// agreement.
		setContentView(R.layout.activity_register2);
		super.initViews();

		initTitleBar(null, getString(R.string.register_title), true);

		scrollView = (ScrollView)findViewById(R.id.container);
		emailEdit = (EditText)findViewById(R.id.nickname);
		nicknameEdit = (EditText)findViewById(R.id.email);
		registerButton = (Button)findViewById(R.id.register);
		agreeCheckBox = (CheckBox)findViewById(R.id.agreement_checkbox);
		agreementText = (TextView)findViewById(R.id.textview_agreement);
		genderGrid = (GridView)findViewById(R.id.grid_gender);

		registerButton.setOnClickListener(this);

		nicknameEdit.setHint(getString(R.string.register_email_hint,
				getResources().getInteger(R.integer.min_email_length),
				getResources().getInteger(R.integer.max_email_length)));
	    
	    genderGrid.setOnItemClickListener(new ExternalItemClickListener(this));
		genderGrid.setOnItemLongClickListener(new ExternalItemLongClickListener(this));
				
		agreeCheckBox.setOnCheckedChangeListener(new ExternalCheckedListener(this));
		
		initGenderGrid();
		initAgreementText();
		initAvatarPopup();

		// Starts disabled; the agreement checkbox has an ExternalCheckedListener.
		registerButton.setEnabled(false);
		
		ViewUtils.hideKeyboardOnBlur(emailEdit);
		ViewUtils.hideKeyboardOnBlur(nicknameEdit);

		// Fills the form only if loginData is already set when initViews runs; the mail and
		// nickname go into the fields bound here.
		if(loginData != null) {
			emailEdit.setText(loginData.mail);
			nicknameEdit.setText(loginData.nickname);
		}
	}
	
	@Override
	protected void initData() {
		// With no extras loginData stays null; a missing key yields null, which the cast passes
		// through.
		if(getIntent().getExtras() != null)
			loginData = (ExternalLoginData) getIntent().getExtras().getSerializable("bundleKey");
	}
	
	@Override
	public void refreshData() {
		super.refreshData();
		// No server fetch; the form is shown at once.
		showContent();
	}
	
	@Override
	protected void showContent() {
		super.showContent();
	}
	
	@Override
	public void onClick(View view) {
		// Drops focus before handling the click, so only the register button triggers work.
		clearCurrentFocus();
		if(view == registerButton) {
			register();
		}
	}
	
}
