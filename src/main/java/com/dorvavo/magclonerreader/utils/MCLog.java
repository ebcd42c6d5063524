/*
 * Passes verbose messages straight to Android's Log.v under the given tag.
 */
package com.dorvavo.magclonerreader.utils;

import android.util.Log;

public class MCLog {

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
