package com.dorvavo.base.firebase;

import com.crashlytics.android.Crashlytics;

public class CrashReporter {

    /**
     * Sends the message and the error to Crashlytics.
     */
    public static void log(String message, Throwable throwable) {
        Crashlytics.log(message);
        Crashlytics.logException(throwable);
    }
}
