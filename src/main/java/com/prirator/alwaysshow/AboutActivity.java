/*
 * Shows a web page inside the app. initData reads a title and a URL from the launching intent's
 * "TitleKey" and "UrlKey" extras, and initViews uses both to build the title bar and load the page
 * into a WebView with JavaScript on. initViews relies on initData having filled the two fields
 * first, because both stay null until then.
 */
package com.prirator.alwaysshow;

import android.content.Intent;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AboutActivity extends BaseActivity {

    private String pageTitle;

    private String pageUrl;

    private void setupWebView() {

        WebView webView = (WebView) findViewById(R.id.about_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // API 11 (Android 3.0) and above
        if (Build.VERSION.SDK_INT >= 11) {
            // Removes the bridge object of this name so page script cannot reach it.
            // removeJavascriptInterface only exists from API 11, which is why the version check is
            // needed.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webView.requestFocus();
        webView.setWebViewClient(new AboutWebViewClient(this));
        webView.loadUrl(pageUrl);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_web_view);
        initTitleBar(null, pageTitle, true);
        setupWebView();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra("TitleKey");
        pageUrl = intent.getStringExtra("UrlKey");
    }
}
