/*
 * Retrofit call declarations for notification settings, logout and the publisher's apps, with
 * paths relative to the Retrofit base URL. For example, setIssueNotification("abc", true) posts to
 * notifications/abc?active=true, with titleGuid path-encoded.
 */
package com.dorvavo.magclonerreader.retrofit;

import com.dorvavo.magclonerbase.model.GetAllEmailSettings;
import com.dorvavo.magclonerbase.model.GetEmailSettings;
import com.dorvavo.magclonerbase.model.GetPublisherApps;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PmEndpoint {

    @GET("notifications")
    Call<GetAllEmailSettings> getAllIssueNotifications();

    @POST("notifications/{titleGuid}")
    Call<GetEmailSettings> setIssueNotification(@Path("titleGuid") String titleGuid, @Query("active") boolean active);

    @POST("logout")
    Call<GetLogin> logoutGoogle();

    @GET("publisher/apps")
    Call<GetPublisherApps> getPublisherApps(@Query("titleguid") String titleGuid);
}
