/*
 * Retrofit endpoint that posts an event, sending its name as the query parameter.
 */
package com.dorvavo.magclonerreader.analytics;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AnalyticsEndpoint {

    @POST("event")
    Call<Void> logEvent(@Query("name") String name);
}
