/*
 * A purchasing type whose constructor receives the application, API requests, app info, analytics
 * and pricing objects; the constructor body does nothing with them.
 */
package com.dorvavo.magclonerbase.purchasing;

import android.app.Application;

import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.utils.AppInfo;

/**
 * Only the constructor that PurchasingModule calls.
 */
public class AmazonPurchasing {

    public AmazonPurchasing(Application application, AppRequests requests, AppInfo appInfo, AnalyticsSuite analyticsSuite, Pricing pricing) {
    }
}
