/*
 * Configures HTTP access with three clients. The first is a shared OkHttpClient with 60-second
 * timeouts, which also gets a TLS 1.2 socket factory on devices below API 22. The second is a
 * Retrofit instance for the main API whose client carries DefaultParamsInterceptor. The third is a
 * separate Retrofit-built AnalyticsEndpoint on a fixed plain-http base URL. The main API base URL
 * is chosen once, from the debug test-server switch and the store flag. Both Retrofit instances
 * build their own OkHttpClient, so the timeouts and TLS setup of provideOkHttpClient reach only
 * code that injects OkHttpClient directly.
 */
package com.dorvavo.base.di.modules;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.dorvavo.base.networking.Tls12SocketFactory;
import com.dorvavo.magclonerreader.analytics.AnalyticsEndpoint;
import com.dorvavo.magclonerreader.debugTools.DebugSetup;
import com.dorvavo.magclonerreader.retrofit.DefaultParamsInterceptor;
import com.dorvavo.magclonerreader.retrofit.EnvelopingConverter;
import com.dorvavo.magclonerreader.retrofit.PmEndpoint;
import com.dorvavo.magclonerreader.utils.AppInfo;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NetworkingModule {
    private static final String URL_START_AMAZON = "https://api-amazon.example";
    private static final String URL_START_GOOGLE = "https://api-google.example";
    private static final String URL_ANALYTICS = "http://analytics.example";

    private static final String URL_START_TEST = "http://api-test.example";


    @Provides @Singleton
    OkHttpClient provideOkHttpClient() {
        final OkHttpClient.Builder client =  new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);

        // The builder is changed in place, so the returned reference is not needed here.
        enableTls12OnPreLollipop(client);

        return client.build();
    }

    @Provides @Singleton
    DefaultParamsInterceptor provideDefaultParamsInterceptor(AppInfo appInfo, Application application) {
        // Country and language are read once; because the interceptor is a singleton, a later
        // locale change is not seen until the process restarts.
        return new DefaultParamsInterceptor(appInfo.getPlatform()
                , application.getPackageName()
                , "6.0.11"
                , "android"
                , Locale.getDefault().getCountry()
                , Locale.getDefault().getLanguage());
    }

    private String getBaseUrl( boolean isAmazonApp) {
        // The test-server switch wins over the store flag. If useTestServer() is true, the test
        // URL is used even when isAmazonApp is true. With it false, isAmazonApp true gives
        // URL_START_AMAZON; otherwise the result is URL_START_GOOGLE.
        if (DebugSetup.useTestServer()) {
            return URL_START_TEST;
        } else if (isAmazonApp) {
            return URL_START_AMAZON;
        } else {
            return URL_START_GOOGLE;
        }
    }

    @Provides @Singleton
    Retrofit provideRetrofit(DefaultParamsInterceptor interceptor, AppInfo appInfo) {
        final OkHttpClient.Builder client =  new OkHttpClient.Builder();
        client.addInterceptor(interceptor);

        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(appInfo.isAmazon()))
                .addConverterFactory(new EnvelopingConverter())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build();
    }


    @Provides
    @Singleton
    PmEndpoint providePmEndpoint(Retrofit retrofit) {
        // Retrofit generates the implementation from the annotated interface, so every call uses
        // the singleton Retrofit's base URL and intercepted client.
        return retrofit.create(PmEndpoint.class);
    }


    @Provides
    @Singleton
    AnalyticsEndpoint provideAnalyticsEndpoint() {

        // A bare client with no interceptor and no timeouts set here, so analytics calls carry
        // none of DefaultParamsInterceptor's values.
        final OkHttpClient.Builder client =  new OkHttpClient.Builder();

        return new Retrofit.Builder()
                .baseUrl(URL_ANALYTICS)
                .addConverterFactory(new EnvelopingConverter())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build()
                .create(AnalyticsEndpoint.class);
    }

    private static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder client) {
        // LOLLIPOP_MR1 is API 22, so this block runs only on API 21 and below, where the platform
        // does not enable TLS 1.2 by default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null arguments make the context use the default key managers, trust managers and
                // random source.
                sc.init(null, null, null);
                client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));

                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                // Specs are tried in order: the TLS 1.2-only spec first, then the broader
                // compatible set, then CLEARTEXT so that plain http URLs still connect through
                // this client.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                client.connectionSpecs(specs);
            } catch (Exception exc) {
                // Errors are logged rather than thrown, so client creation still succeeds; any
                // settings applied before the exception stay on the builder.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        return client;
    }
}
