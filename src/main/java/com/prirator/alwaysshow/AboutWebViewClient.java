/*
 * WebViewClient bound to an AboutActivity; it leaves URL loading to the default WebViewClient
 * behavior.
 */
package com.prirator.alwaysshow;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient {
	final AboutActivity activity;
	
	AboutWebViewClient(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
 
}
