package com.google.firebase;

/**
 * Stand-in for Firebase's FirebaseOptions, which no registry here serves.
 */
public class FirebaseOptions {

    public static class Builder {

        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Builder setApiKey(String apiKey) {
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            return this;
        }

        /**
         * The builder keeps none of its values, and build() always succeeds, unlike Firebase,
         * which throws without an application ID.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions();
        }
    }
}
