package com.prirator.alwaysshow;

import android.content.Intent;
import android.os.Bundle;

import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.LocaleUtils;
import com.prirator.alwaysshow.util.StringUtils;

import java.util.Date;

/**
 * Start-up screen: it fetches the app config, checks the client version, then fetches the user info
 * or enters the main screen.
 */
public class WelcomeActivity extends BaseActivity {

    private void loadAppConfig() {
        MyApplication.fetchAppConfig(new WelcomeCallback(this));
    }

    
    
    final void checkClientVersion() {
        MyApplication.checkClientVersion(new WelcomeStepListener(this));
    }
    
    
    

    
    
    final void checkStoredToken() {
    		// With no stored token this goes straight to the main screen. With a token, the user
    		// info is fetched first.
    		if (StringUtils.isEmpty(ManagerHub.getServerManager().getToken())){
    		        enterMain(); //登入主畫面 
            } else {
                fetchUserInfo();
            }
    }
    
    
	private void fetchUserInfo() {
		ManagerHub.getServerManager().fetchUserInfo( new WelcomeRequestCallback(this));
        
	}
    
    
    
    final void enterMain() {
        SystemConfigEntity systemConfig = ManagerHub.getSystemConfigManager().getSystemConfig();
        // The old current date must move into lastOpenDate before being overwritten. Swapping
        // these lines would make both dates equal.
        systemConfig.lastOpenDate = systemConfig.currentOpenDate;
        systemConfig.currentOpenDate = new Date();
         
        ManagerHub.getSystemConfigManager().saveSystemConfig();
        // Shows the new-function screen or the main screen, then finish() removes this screen from
        // the back stack.
        if (ManagerHub.getDbManager().shouldShowNewFunction(getApplicationContext(), LocaleUtils.getLocale(this))) {
            startActivity(new Intent(this, NewFunctionActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
    }
    @Override
    public String getPageTitle() {
        return "歡迎頁";
    }
    @Override
    protected void refreshData() {
        super.refreshData();
        loadAppConfig();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This screen sets its layout in onCreate, before super.onCreate, rather than in
        // initViews.
        setContentView(R.layout.activity_welcome);
        super.onCreate(savedInstanceState);
    }
}
