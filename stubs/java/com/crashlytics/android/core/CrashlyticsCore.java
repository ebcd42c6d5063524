package com.crashlytics.android.core;

/**
 * Stand-in for Crashlytics' core, which no registry here serves.
 */
public class CrashlyticsCore {

    public static class Builder {

        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
