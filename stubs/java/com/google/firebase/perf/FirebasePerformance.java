package com.google.firebase.perf;

/**
 * Stand-in for Firebase Performance, which no registry here serves: it collects nothing.
 */
public class FirebasePerformance {

    public static FirebasePerformance getInstance() {
        return new FirebasePerformance();
    }

    public void setPerformanceCollectionEnabled(boolean enabled) {
    }
}
