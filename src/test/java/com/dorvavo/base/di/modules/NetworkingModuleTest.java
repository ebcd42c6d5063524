/*
 * Builds the API client chain from the networking module's providers, in order: default-params
 * interceptor, Retrofit, endpoint, then AppRequests. It runs one call end to end against the
 * inherited server. The first test checks that the answer reaches the listener and that the
 * recorded request carries every default query parameter. The second switches the
 * magcloner.testserver system property off to see which base URL Retrofit gets for a Google
 * AppInfo and for an Amazon one.
 */
package com.dorvavo.base.di.modules;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dorvavo.StandInTest;
import com.dorvavo.magclonerbase.model.GetAllEmailSettings;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.utils.AppInfo;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NetworkingModuleTest extends StandInTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final NetworkingModule mModule = new NetworkingModule();

    private AppRequests appRequests(AppInfo appInfo) {
        // The interceptor is built first and handed to provideRetrofit, so every request made
        // through the endpoint passes through it and gets the default params.
        return new AppRequests(mModule.providePmEndpoint(mModule.provideRetrofit(mModule.provideDefaultParamsInterceptor(appInfo, mApp), appInfo)));
    }

    @Test
    public void apiCallCarriesDefaultParamsAndItsAnswerReachesTheListener() throws Exception {
        final AtomicReference<GetAllEmailSettings> answer = new AtomicReference<>();
        // Only a success listener is given and null goes in the error slot, so a failed call would
        // leave answer null.
        appRequests(new AppInfo(mApp)).getAllIssueNotifications(answer::set, null);
        waitFor(() -> answer.get() != null);

        assertEquals(3, answer.get().value.size());
        // Country and language come from the default Locale, so the expected query is assembled at
        // run time and matches whatever locale the machine has.
        assertEquals("api-test.example/notifications?platform=google&package=com.dorvavo.magclonerbase&version=6.0.11&os=android"
                + "&country=" + Locale.getDefault().getCountry() + "&language=" + Locale.getDefault().getLanguage(), server.requests.get(0));
    }

    @Test
    public void withoutTheTestServerTheBaseUrlIsTheStoresOne() {
        final AppInfo google = new AppInfo(mApp);
        final AppInfo amazon = new AppInfo(mApp) {
            @Override
            public boolean isAmazon() {
                return true;
            }
        };
        // The property is set before provideRetrofit runs and put back to true in finally, so
        // tests that follow in the same JVM still see it true even if an assertion fails.
        System.setProperty("magcloner.testserver", "false");
        try {
            assertEquals("https://api-google.example/", mModule.provideRetrofit(mModule.provideDefaultParamsInterceptor(google, mApp), google).baseUrl().toString());
            assertEquals("https://api-amazon.example/", mModule.provideRetrofit(mModule.provideDefaultParamsInterceptor(amazon, mApp), amazon).baseUrl().toString());
        } finally {
            System.setProperty("magcloner.testserver", "true");
        }
    }
}
