/*
 * Presenter for a web view screen: setIntent loads the URL from the launching intent, and link
 * taps are routed back into the same view.
 */
package com.dorvavo.magclonerbase.ui.activities.webview;

import android.content.Intent;

import com.dorvavo.base.mvp.BasePresenter;
import com.dorvavo.base.mvp.BaseView;

import javax.inject.Inject;

public class WebViewPresenter extends BasePresenter<WebViewPresenter.View> {

	@Inject
	public WebViewPresenter() {
	}

	@Override
	protected void start() {
	}

	public void setIntent(Intent intent) {
		// The URL comes from the WebViewActivity.KEY_WEBVIEW_URL extra.
		mView.loadUrl(intent.getStringExtra(WebViewActivity.KEY_WEBVIEW_URL));
	}

	/**
	 * Keeps a link the user taps inside this web view.
	 */
	public boolean shouldOverrideUrlLoading(String url) {
		mView.loadUrl(url);
		// Returning true tells the WebView that the load was handled here, so it does not open the
		// link elsewhere.
		return true;
	}

	public interface View extends BaseView {

		void loadUrl(String url);
	}
}
