/*
 * OkHttp interceptor that rebuilds every outgoing request with six fixed query parameters
 * appended, keeping its method, headers and body. The values are fixed when the interceptor is
 * constructed.
 */
package com.dorvavo.magclonerreader.retrofit;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the app's default parameters to the query of every call.
 */
public class DefaultParamsInterceptor implements Interceptor {

    private final String mPlatform;
    private final String mPackageName;
    private final String mVersion;
    private final String mOs;
    private final String mCountry;
    private final String mLanguage;

    public DefaultParamsInterceptor(String platform, String packageName, String version, String os, String country, String language) {
        mPlatform = platform;
        mPackageName = packageName;
        mVersion = version;
        mOs = os;
        mCountry = country;
        mLanguage = language;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // addQueryParameter appends and encodes, so notifications?x=1 becomes
        // notifications?x=1&platform=…&package=… in the order below, and a name the call already
        // carries then appears twice.
        final HttpUrl url = chain.request().url().newBuilder()
                .addQueryParameter("platform", mPlatform)
                .addQueryParameter("package", mPackageName)
                .addQueryParameter("version", mVersion)
                .addQueryParameter("os", mOs)
                .addQueryParameter("country", mCountry)
                .addQueryParameter("language", mLanguage)
                .build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }
}
