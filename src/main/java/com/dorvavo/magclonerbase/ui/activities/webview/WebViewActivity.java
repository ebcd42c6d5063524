/*
 * Opens a URL either in this activity's in-app WebView or in a browser custom tab, depending on
 * the URL, and also starts a print-subscription activation page for a result. Links clicked inside
 * the WebView are judged by the injected presenter, which receives the launching Intent. loadUrl
 * is how the presenter puts a page into the WebView. The back key walks the WebView history before
 * it leaves the screen.
 */
package com.dorvavo.magclonerbase.ui.activities.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Magazine;

import javax.inject.Inject;

public class WebViewActivity extends BaseActivity implements WebViewPresenter.View {

	private static final String EXTRA_CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION";
	private static final String EXTRA_CUSTOM_TABS_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";

	@BindView(R.id.webview_wv) WebView mWebView;
	/**
	 * Extra keys used on the Intents built here.
	 */
	protected static final String KEY_PRINT_SUB = "printsub";
	protected static final String KEY_WEBVIEW_URL = "keyurl";

	@Inject WebViewPresenter mPresenter;

	public static void show(Activity activity, String url) {
		show(activity, url, false);
	}

	/**
	 * Matching ignores case. A URL containing the store keyword opens in the in-app WebView and
	 * showTitle is ignored; any other URL opens in a custom tab tinted with the brand colour,
	 * whose title bar follows showTitle.
	 */
	public static void show(Activity activity, String url, boolean showTitle) {

		//Store URLs are loaded in the in-app webview
		if (url.toLowerCase().contains("pocketmags")) {

			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra(KEY_WEBVIEW_URL, url);
			activity.startActivity(intent);
		}
		//Else use chrome custom tab to open url
		else {
			CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
			intentBuilder.setToolbarColor(activity.getResources().getColor(R.color.app_brand_colour));

			intentBuilder.setShowTitle(showTitle);

			CustomTabsIntent customTabsIntent = intentBuilder.build();

			customTabsIntent.launchUrl(activity, Uri.parse(url));
		}
	}

	public static void showPrintSubscription(Context context, Fragment fragment, Magazine magazine, int requestCode, String userGuid) {

		// The activation URL carries the user and title GUIDs as query values, and the print-sub
		// flag marks this launch. Starting it from the fragment sends the result to that
		// fragment's onActivityResult with requestCode.
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(KEY_WEBVIEW_URL, "https://www.magstore.example/apple/ActivateSubscription.aspx?userguid=" + userGuid + "&titleguid=" + magazine.getTitleGuid());
		intent.putExtra(KEY_PRINT_SUB,true);

		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onInject() {
		((BaseApplication) getApplication()).getAppComponent().plusActivityComponent(new ActivityModule(this)).inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initUi();
		ButterKnife.bind(this);

		// Each link navigation goes through the presenter: true stops the WebView from loading
		// that URL itself, and false lets it load.
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {

				return mPresenter.shouldOverrideUrlLoading(url);
			}
		});

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
		// init comes before setIntent, so the presenter holds the view before it reads the Intent.
		mPresenter.init(this);
		mPresenter.setIntent(getIntent());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {

		// Back steps through the pages visited in the WebView and closes the screen only once
		// there is no history left.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}


}
