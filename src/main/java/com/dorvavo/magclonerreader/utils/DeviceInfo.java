/*
 * Reports connectivity from ConnectivityManager, asking anew on each call. isOnline is false when
 * there is no active network, and also when one exists but is not yet connected.
 */
package com.dorvavo.magclonerreader.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

public class DeviceInfo {

    private final ConnectivityManager mConnectivityManager;

    @Inject
    public DeviceInfo(Application application) {
        mConnectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isOnline() {
        final NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
