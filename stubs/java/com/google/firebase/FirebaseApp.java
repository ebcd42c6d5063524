package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseApp, which no registry here serves: it only keeps the options.
 */
public class FirebaseApp {

    private final FirebaseOptions mOptions;

    private FirebaseApp(FirebaseOptions options) {
        mOptions = options;
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        return new FirebaseApp(options);
    }
}
