/*
 * Adapts the Retrofit endpoint to Volley-style listeners. Each public method builds a Call from
 * PmEndpoint and hands it to enqueue, which runs it asynchronously. The Retrofit callback is then
 * turned into a call to either the success listener or the error listener. Non-2xx statuses and
 * transport failures both become a VolleyError, so callers deal with only one error type. All
 * calls share one main-looper handler.
 */
package com.dorvavo.magclonerbase.requests;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.magclonerbase.model.GetAllEmailSettings;
import com.dorvavo.magclonerbase.model.GetEmailSettings;
import com.dorvavo.magclonerbase.model.GetPublisherApps;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.dorvavo.magclonerreader.retrofit.PmEndpoint;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The app's API calls. Each answer reaches its listener, and each failure its error listener, on
 * the main thread.
 */
@Singleton
public class AppRequests {

    private final PmEndpoint mEndpoint;
    /**
     * This handler is bound to the main looper at construction, so posted callbacks run on the UI
     * thread whichever thread builds this object.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public AppRequests(PmEndpoint endpoint) {
        mEndpoint = endpoint;
    }

    public void getAllIssueNotifications(Response.Listener<GetAllEmailSettings> listener, Response.ErrorListener errorListener) {
        enqueue(mEndpoint.getAllIssueNotifications(), listener, errorListener);
    }

    public void setIssueNotification(String titleGuid, boolean active, Response.Listener<GetEmailSettings> listener, Response.ErrorListener errorListener) {
        enqueue(mEndpoint.setIssueNotification(titleGuid, active), listener, errorListener);
    }

    public void logoutGoogle(Response.Listener<GetLogin> listener, Response.ErrorListener errorListener) {
        enqueue(mEndpoint.logoutGoogle(), listener, errorListener);
    }

    public void getPublisherApps(String titleGuid, Response.Listener<GetPublisherApps> listener, Response.ErrorListener errorListener) {
        enqueue(mEndpoint.getPublisherApps(titleGuid), listener, errorListener);
    }

    /**
     * The generic T ties the Call's body type to the listener's type, so each public method gets
     * compile-time matching.
     */
    private <T> void enqueue(Call<T> call, final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                if (response.isSuccessful()) {
                    // The listener receives whatever body() holds; Retrofit gives null for a
                    // successful response with no content, and callers must accept that.
                    mMainHandler.post(() -> listener.onResponse(response.body()));
                } else {
                    // A 404, for example, reaches the error listener as a VolleyError with the
                    // message "HTTP 404"; the error body is not read.
                    mMainHandler.post(() -> errorListener.onErrorResponse(new VolleyError("HTTP " + response.code())));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network and conversion failures wrap the Throwable, so its cause stays available
                // to the error listener.
                mMainHandler.post(() -> errorListener.onErrorResponse(new VolleyError(t)));
            }
        });
    }
}
