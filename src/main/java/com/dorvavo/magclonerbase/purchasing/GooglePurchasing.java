/*
 * A purchasing type whose constructor receives the application, pricing, API requests, billing
 * helper and analytics objects; the constructor body does nothing with them.
 */
package com.dorvavo.magclonerbase.purchasing;

import android.app.Application;

import com.dorvavo.magclonerbase.billingutils.IabHelper;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;

/**
 * Only the constructor that PurchasingModule calls.
 */
public class GooglePurchasing {

    public GooglePurchasing(Application application, Pricing pricing, AppRequests requests, IabHelper iabHelper, AnalyticsSuite analyticsSuite) {
    }
}
