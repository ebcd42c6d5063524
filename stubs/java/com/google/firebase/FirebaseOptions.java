package com.google.firebase;

/**
 * Stand-in for Firebase's FirebaseOptions, which no registry here serves.
 */
public class FirebaseOptions {

    private String mApplicationId;
    private String mApiKey;
    private String mStorageBucket;

    public static class Builder {

        private final FirebaseOptions mOptions = new FirebaseOptions();

        public Builder setApplicationId(String applicationId) {
            mOptions.mApplicationId = applicationId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            mOptions.mApiKey = apiKey;
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            mOptions.mStorageBucket = storageBucket;
            return this;
        }

        public FirebaseOptions build() {
            return mOptions;
        }
    }
}
