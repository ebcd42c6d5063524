/*
 * Checks the three ways WebViewActivity's static launchers open a page from a host
 * AppCompatActivity. A store URL loads in the activity's own WebView; a URL given with true
 * becomes a custom tab intent; a print subscription page starts for a fragment's result. The first
 * test also checks that links stay inside the WebView and that Back goes back through history
 * before it finishes the activity.
 */
package com.dorvavo.magclonerbase.ui.activities.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Magazine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private final AppCompatActivity mHost = Robolectric.setupActivity(AppCompatActivity.class);

    @Test
    public void storeUrlOpensInTheWebViewWhereLinksAndBackStay() {
        WebViewActivity.show(mHost, "https://www.pocketmags.example/offers");
        // Building from the captured intent gives the activity the URL extra that show() put, as a
        // real launch would.
        final WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(mHost).getNextStartedActivity()).setup().get();
        final ShadowWebView webView = shadowOf(activity.mWebView);
        assertEquals("https://www.pocketmags.example/offers", webView.getLastLoadedUrl());

        // A true return means the client handled the link itself, by loading it in this WebView
        // rather than handing it to another app.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(activity.mWebView, "https://www.pocketmags.example/issue/2"));
        assertEquals("https://www.pocketmags.example/issue/2", webView.getLastLoadedUrl());

        // The page engine, which the host stands in for, keeps the history of what was loaded.
        webView.pushEntryToHistory("https://www.pocketmags.example/offers");
        webView.pushEntryToHistory("https://www.pocketmags.example/issue/2");
        // With two history entries the first Back calls goBack and keeps the activity. After that
        // step only one entry is left, so the second Back finishes it.
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherUrlOpensACustomTabInTheBrandColour() {
        // With the third argument true, show() starts a custom tab intent rather than
        // WebViewActivity.
        WebViewActivity.show(mHost, "https://example.org/page", true);
        final Intent tab = shadowOf(mHost).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://example.org/page"), tab.getData());
        // Toolbar colour and title visibility travel as CustomTabsIntent extras. The fallbacks 0
        // and -1 make the test fail if an extra is missing.
        assertEquals(mHost.getResources().getColor(R.color.app_brand_colour), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertEquals(CustomTabsIntent.SHOW_PAGE_TITLE, tab.getIntExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, -1));
    }

    @Test
    public void printSubscriptionStartsForTheFragmentsResult() {
        final Fragment fragment = new Fragment();
        // commitNow attaches the fragment straight away, because starting for its result needs it
        // added to the host.
        mHost.getSupportFragmentManager().beginTransaction().add(fragment, "account").commitNow();
        WebViewActivity.showPrintSubscription(mHost, fragment, new Magazine("title-1001"), 7, "user-9");
        final ShadowActivity.IntentForResult started = shadowOf(mHost).getNextStartedActivityForResult();

        // A support fragment's startActivityForResult puts its own index in the upper 16 bits of
        // the request code, so only the low 16 bits hold the 7 that was passed.
        assertEquals(7, started.requestCode & 0xffff);
        // The URL is built from the user guid and title id given, user first.
        assertEquals("https://www.magstore.example/apple/ActivateSubscription.aspx?userguid=user-9&titleguid=title-1001",
                started.intent.getStringExtra(WebViewActivity.KEY_WEBVIEW_URL));
    }
}
