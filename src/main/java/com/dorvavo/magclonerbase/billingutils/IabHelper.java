package com.dorvavo.magclonerbase.billingutils;

import android.content.Context;

/**
 * Only the constructor that PurchasingModule calls.
 */
public class IabHelper {

    public IabHelper(Context context, String base64PublicKey) {
    }
}
