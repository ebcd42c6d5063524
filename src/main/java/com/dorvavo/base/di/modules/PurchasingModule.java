/*
 * Provides the two store billing front-ends as singletons, plus the IabHelper that
 * GooglePurchasing needs. Each front-end is built from the application, AppRequests,
 * AnalyticsSuite and Pricing. Creating IabHelper first checks the licence key from resources. A
 * bad key throws when isAmazon() is false and gives null when it is true.
 */
package com.dorvavo.base.di.modules;

import android.app.Application;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.billingutils.IabHelper;
import com.dorvavo.magclonerbase.billingutils.Security;
import com.dorvavo.magclonerbase.purchasing.AmazonPurchasing;
import com.dorvavo.magclonerbase.purchasing.GooglePurchasing;
import com.dorvavo.magclonerbase.purchasing.Pricing;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.utils.AppInfo;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PurchasingModule {

    @Provides @Singleton
    GooglePurchasing provideGooglePurchasing(Application app
            , AppRequests requests
            , IabHelper iabHelper
            , AnalyticsSuite analyticsSuite
            , Pricing pricing) {
        // The constructor order differs from the parameter list: pricing is passed second.
        return new GooglePurchasing(app, pricing, requests, iabHelper, analyticsSuite);
    }

    @Provides
    @Singleton
    AmazonPurchasing provideAmazonPurchasing(Application application
            , AppRequests appRequests
            , AppInfo appInfo
            , AnalyticsSuite analyticsSuite
            , Pricing pricing) {
        return new AmazonPurchasing(application, appRequests, appInfo, analyticsSuite, pricing);
    }

    @Provides
    @Singleton
    IabHelper provideIapHelper(Application application, AppInfo appInfo) {
        final String key = application.getResources().getString(R.string.googlelicence);
        try {
            // Used only as a check; the generated key is discarded, and a thrown
            // IllegalArgumentException marks the googlelicence string as unusable.
            Security.generatePublicKey(key);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // When isAmazon() is false, a bad key stops provisioning with an exception; when true,
            // null is returned instead of an IabHelper.
            if (!appInfo.isAmazon()) {
                throw new IllegalArgumentException("Google licence key is invalid");
            } else {
                return null;
            }
        }
        return new IabHelper(application, key);
    }
}
