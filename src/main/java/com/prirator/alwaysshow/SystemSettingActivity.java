/*
 * Shows the settings screen: three toggles for HD, mobile-data use and Traditional Chinese, and
 * rows that open the terms, privacy, about, guidelines and rating pages or the contact screen.
 * initViews wires the views and listeners, and refreshData copies the stored SystemConfigEntity
 * into the toggles. Each toggle listener is constructed with this activity.
 */
package com.prirator.alwaysshow;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zcw.togglebutton.ToggleButton;
import com.prirator.alwaysshow.entity.SystemConfigEntity;
import com.prirator.alwaysshow.support.ManagerHub;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {
    private ToggleButton hdToggle;
    private ToggleButton use3GToggle;
    private ViewGroup termsItem;
    private ViewGroup privacyItem;
    private ViewGroup aboutItem;
    private ViewGroup rateItem;
    private ViewGroup guidelinesItem;
    private ViewGroup contactItem;
    SystemConfigEntity systemConfig;
    private ToggleButton traditionalChineseToggle;

    /**
     * Finds a view and makes this activity its click listener, so onClick can tell the rows apart
     * by identity.
     */
    private View findClickableView(int viewId) {
        View view;
        view = findViewById(viewId);
        view.setOnClickListener(this);
        return view;
    }

    private void openWebPage(String title, String url) {
        MyApplication.openWebPage(this,title,url);
    }


    /**
     * Persists the config held by the system config manager.
     */
    final void onSettingChanged() {
        ManagerHub.getSystemConfigManager().saveSystemConfig();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_system_setting);

        super.initViews();
        initTitleBar(null, getString(R.string.title_system_setting), true);
        // The returned config is not kept here; refreshData fetches it again and stores it in
        // systemConfig.
        ManagerHub.getSystemConfigManager().getSystemConfig();

        hdToggle = (ToggleButton) findViewById(R.id.hdToggle);
        use3GToggle = (ToggleButton) findViewById(R.id.use3GToggle);

        // Only the six rows are made clickable; the toggles report changes through their own
        // listeners instead.
        termsItem = (ViewGroup) findClickableView(R.id.termsItem);
        privacyItem = (ViewGroup) findClickableView(R.id.privacyItem);
        aboutItem = (ViewGroup) findClickableView(R.id.aboutItem);
        rateItem = (ViewGroup) findClickableView(R.id.rateItem);
        guidelinesItem = (ViewGroup) findClickableView(R.id.guidelinesItem);
        traditionalChineseToggle = (ToggleButton) findViewById(R.id.traditionalChineseToggle);
        contactItem = (ViewGroup) findClickableView(R.id.contactItem);

        hdToggle.setOnToggleChanged(new HdToggleListener(this));

        use3GToggle.setOnToggleChanged(new Use3GToggleListener(this));

        traditionalChineseToggle.setOnToggleChanged(new TraditionalChineseToggleListener(this));
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The config is read again on every refresh, and each toggle is set on or off explicitly,
        // so the toggles match the stored flags whatever state they were left in.
        systemConfig =ManagerHub.getSystemConfigManager().getSystemConfig();

        if(systemConfig.isHD){
        	hdToggle.setToggleOn();
        }else{
        	hdToggle.setToggleOff();
        }
        if(systemConfig.isUse3G){
        	use3GToggle.setToggleOn();
        }else{
        	use3GToggle.setToggleOff();
        }
        if(systemConfig.isTraditionalChinese){
        	traditionalChineseToggle.setToggleOn();
        }else{
        	traditionalChineseToggle.setToggleOff();
        }
        
        // Content is shown only after all three toggles are set.
        showContent();
    }

    public void onClick(View v) {
        // Rows are matched by reference against the fields saved in initViews. Each site page is
        // built from a shared base address plus a path, the rating row opens a store page, and the
        // contact row starts ContactActivity.
        if (v == termsItem) {
            String url = "http://www.novelsite.example/zh-hant/" + "/Terms";
            openWebPage(getString(R.string.setting_terms_of_use), url);
        } else if (v == privacyItem) {
            String url = "http://www.novelsite.example/zh-hant/" + "/Privacy";
            openWebPage(getString(R.string.setting_privacy_policy), url);
        } else if (v == aboutItem) {
            String url = "http://www.novelsite.example/zh-hant/" + "/About";
            openWebPage(getString(R.string.setting_about_always_show), url);
        } else if (v == guidelinesItem) {
            String url = "http://www.novelsite.example/zh-hant/" + "/ReportGuidelines";
            openWebPage(getString(R.string.loading_webview), url);
        } else if (v == rateItem) {
            openWebPage(getString(R.string.setting_rate_us), "https://play.google.com/store/apps/details?id=com.example.reader");
        } else if (v == contactItem) {
            startActivity(new Intent(this, ContactActivity.class));
        }

    }
}
