/*
 * Sends named events through AnalyticsEndpoint, firing and forgetting each call. Nothing is
 * returned to the caller, and a failure only writes a warning to the log.
 */
package com.dorvavo.magclonerreader.analytics;

import android.util.Log;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnalyticsSuite {

    private static final String TAG = "AnalyticsSuite";

    private final AnalyticsEndpoint mEndpoint;

    @Inject
    public AnalyticsSuite(AnalyticsEndpoint endpoint) {
        mEndpoint = endpoint;
    }

    /**
     * Sends the event in the background; one that fails to send is only logged.
     */
    public void logEvent(final String name) {
        mEndpoint.logEvent(name).enqueue(new Callback<Void>() {
            // Any HTTP response, even an error status, ends here and is ignored; only transport or
            // conversion failures reach onFailure.
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.w(TAG, "Event not sent: " + name, t);
            }
        });
    }
}
