/*
 * Signs a user in by nickname and password sent to the server manager, by a ShareSDK platform (QQ,
 * Weibo, Facebook, Twitter), or by Google sign-in. Each third-party attempt posts a loading event,
 * starts a fresh ExternalLoginData holding a provider label, and fills it when the provider
 * answers. ShareSDK replies reach onComplete and pass through the handler as message 1 to
 * handleMessage, which calls submitExternalLogin. A Google reply returns in onActivityResult under
 * request code 0 and goes to a GoogleTokenTask. A ShareSDK cancel or error, or an unsuccessful
 * Google result, clears the loading event.
 */
package com.prirator.alwaysshow;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.prirator.alwaysshow.event.LoadingState;
import com.prirator.alwaysshow.support.InputValidator;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.entity.ExternalLoginData;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.EventDispatcher;
import com.prirator.alwaysshow.util.LocaleUtils;
import com.prirator.alwaysshow.util.Logger;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.HashMap;

public class LoginActivity extends BaseActivity
        implements Handler.Callback,
        View.OnClickListener,
        PlatformActionListener,
        GoogleApiClient.OnConnectionFailedListener {

    private EditText usernameField;

    private EditText passwordField;

    private Button loginButton;

    private TextView forgotPasswordText;

    private TextView registerText;

    private View emailLoginLayout;

    // 第三方登录
    private View qqButton;

    private View weiboButton;

    private View googleButton;

    private View facebookButton;

    private View twitterButton;

    private Handler handler;

    /**
     * Holds one login attempt at a time, and each new attempt replaces it. submitExternalLogin and
     * openRegisterExternal read whatever it holds, so a provider must have filled it before they
     * run.
     */
    ExternalLoginData externalLoginData;

    private GoogleApiClient googleApiClient;

    /**
     * Acts only on a successful result with a non-null account. An unsuccessful one (cancelled or
     * failed) only clears the loading state that loginWithGoogle turned on.
     */
    private void handleGoogleResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            if (account != null) {
                externalLoginData.userID = account.getId();
                externalLoginData.token = account.getIdToken();
                externalLoginData.nickname = account.getDisplayName();
                externalLoginData.mail = account.getEmail();
                loginWithGoogleEmail(account.getEmail());
            }
        } else {
            EventDispatcher.getInstance().post(new LoadingState(false));
        }
    }

    // Google平台登录
    private void loginWithGoogleEmail(final String email) {
        new GoogleTokenTask(this, this, email).execute((Void) null);
    }

    // 第三方登录，依赖于ShareSDK
    private void loginWithPlatform(String platformName, String type) {
        EventDispatcher.getInstance().post(new LoadingState(true));
        // A new object per attempt, so fields from an earlier provider, such as a token secret, do
        // not carry over.
        externalLoginData = new ExternalLoginData();
        externalLoginData.provider = type;
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(this);
        // The outcome arrives later in onComplete, onCancel or onError on this activity.
        platform.authorize();
    }

    private void initGoogleApiClient() {
        // Built once and reused: enableAutoManage registers only one client with a given id per
        // activity, so building again on a second Google tap would throw.
        if (googleApiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
    }

    private void loginWithGoogle() {
        EventDispatcher.getInstance().post(new LoadingState(true));
        initGoogleApiClient();
        externalLoginData = new ExternalLoginData();
        externalLoginData.provider = "Google";
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // Request code 0 is the value onActivityResult checks to route the result to
        // handleGoogleResult.
        startActivityForResult(signInIntent, 0);
    }

    // 账户登录
    private void loginWithAccount() {
        // Fields are read without trimming, so surrounding spaces reach the validators as typed.
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        // The password is checked only when the account passes; both must pass before the server
        // is called.
        if (InputValidator.validateAccount(this, username) &&
                InputValidator.validatePassword(this, password)) {
            ManagerHub.getServerManager().login(username, password, new LoginCallback(this));
        }
    }

    // 忘记密码
    private void openForgotPassword() {
        Intent forgotPasswordIntent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(forgotPasswordIntent);
    }

    // 注册
    private void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    // 提交第三方登录数据
    final void submitExternalLogin() {
        // Needs externalLoginData filled by a provider first. Nickname and mail are not sent here;
        // they travel with the object in openRegisterExternal. On the Google path, secrect is
        // never set in this class.
        ManagerHub.getServerManager().externalLogin(
                externalLoginData.provider,
                externalLoginData.userID,
                externalLoginData.token,
                externalLoginData.secrect,
                new ExternalLoginCallback(this)
        );
    }

    // 关闭登录页面
    final void closeWithoutPrompt() {
        // Sets the static flag shared through BaseActivity before going back; its effect lies
        // outside this class.
        BaseActivity.overriddenFlag = true;
        onBackPressed();
    }

    // 打开第三方登录注册界面
    final void openRegisterExternal() {
        Intent intent = new Intent(this, RegisterExternalActivity.class);
        // The whole ExternalLoginData goes as one extra under bundleKey, so its type must be
        // Serializable or Parcelable to match a putExtra overload.
        intent.putExtra("bundleKey", externalLoginData);
        startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login_layout);
        super.initViews();
        initTitleBar(null, getString(R.string.login), true);
        usernameField = (EditText) findViewById(R.id.loginEmailEditText);
        passwordField = (EditText) findViewById(R.id.loginPasswordEditText);
        forgotPasswordText = (TextView) findViewById(R.id.loginForgotPasswordPrompt);
        registerText = (TextView) findViewById(R.id.loginRegisterText);
        loginButton = (Button) findViewById(R.id.loginPrimaryButton);
        emailLoginLayout = findViewById(R.id.loginEmailLayout);
        qqButton = findViewById(R.id.loginQQButton);
        weiboButton = findViewById(R.id.loginWeiboButton);
        googleButton = findViewById(R.id.loginGoogleButton);
        facebookButton = findViewById(R.id.loginFacebookButton);
        twitterButton = findViewById(R.id.loginTwitterButton);
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        usernameField.setHint(getString(R.string.nicknameHint, getResources().getInteger(R.integer.nicknameMinimumLength), getResources().getInteger(R.integer.nicknameMaximumLength)));
        passwordField.setHint(getString(R.string.passwordHint, getResources().getInteger(R.integer.passwordMinimumLength), getResources().getInteger(R.integer.passwordMaximumLength)));
        ViewUtils.hideKeyboardOnBlur(usernameField);
        ViewUtils.hideKeyboardOnBlur(passwordField);
        // The handler is bound to the looper of the thread running initViews. Whatever thread
        // onComplete runs on, handleMessage fills the login data on this one.
        handler = new Handler(this);
        emailLoginLayout.setVisibility(View.VISIBLE);
        ShareSDK.initSDK(this);
        // 平台不可用时不显示对应按钮
        qqButton.setVisibility(ShareSDK.getPlatform(QQ.NAME) == null ? View.GONE : View.VISIBLE);
        weiboButton.setVisibility(ShareSDK.getPlatform(SinaWeibo.NAME) == null ? View.GONE : View.VISIBLE);
        facebookButton.setVisibility(ShareSDK.getPlatform(Facebook.NAME) == null ? View.GONE : View.VISIBLE);
        twitterButton.setVisibility(ShareSDK.getPlatform(Twitter.NAME) == null ? View.GONE : View.VISIBLE);
        // Google availability is decided by locale rather than by ShareSDK: the button shows only
        // when the locale is not China.
        googleButton.setVisibility(!LocaleUtils.isChinaLocale() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        showContent();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: { // Third Party Authentication Success
                // msg.obj is the Platform attached in onComplete, so the user id, token, name and
                // token secret come from its stored authorization data.
                Platform platform = (Platform) msg.obj;
                PlatformDb platformDb = platform.getDb();
                externalLoginData.userID = platformDb.getUserId();
                externalLoginData.token = platformDb.getToken();
                externalLoginData.nickname = platformDb.getUserName();
                externalLoginData.secrect = platformDb.getTokenSecret();
                submitExternalLogin();
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the one loginWithGoogle uses. A cancelled sign-in still yields a result here,
        // and handleGoogleResult then clears the loading state.
        if (requestCode == 0) {
            handleGoogleResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        EventDispatcher.getInstance().post(new LoadingState(false));
        Logger.info("onCancel~~~");
    }

    @Override
    public void onClick(View v) {
        clearCurrentFocus();
        // The second argument to loginWithPlatform is the provider label stored in
        // externalLoginData.provider, so QQ becomes QQConnect and Weibo becomes WeiBo.
        if (v == loginButton) {
            loginWithAccount();
        } else if (v == forgotPasswordText) {
            openForgotPassword();
        } else if (v == registerText) {
            openRegister();
        } else if (v == weiboButton) {
            loginWithPlatform(SinaWeibo.NAME, "WeiBo");
        } else if (v == facebookButton) {
            loginWithPlatform(Facebook.NAME, "Facebook");
        } else if (v == qqButton) {
            loginWithPlatform(QQ.NAME, "QQConnect");
        } else if (v == googleButton) {
            loginWithGoogle();
        } else if (v == twitterButton) {
            loginWithPlatform(Twitter.NAME, "Twitter");
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Logger.info("onComplete~~~");
        // The result map is not used; only the platform is sent, as message 1, and handleMessage
        // reads its data from there.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        DialogUtils.showToast(this, connectionResult.getErrorMessage());
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Like onCancel, this ends the loading state posted by loginWithPlatform, and nothing is
        // submitted.
        EventDispatcher.getInstance().post(new LoadingState(false));
        Logger.info("onError~~~");
    }
}
