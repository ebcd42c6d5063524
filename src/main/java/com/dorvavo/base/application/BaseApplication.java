/*
 * Builds the app's two dependency graphs at process start from one shared AppModule. It then
 * injects the application itself and starts Firebase and Crashlytics. Firebase starts only when
 * AppInfo.isPocketmagsApp() is true; Crashlytics starts through Fabric. Other code reaches the
 * graphs through getAppComponent and getFilteringComponent, which return null until onCreate has
 * run.
 */
package com.dorvavo.base.application;

import android.support.multidex.MultiDexApplication;

import com.android.volley.VolleyLog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.perf.FirebasePerformance;
import com.dorvavo.base.di.components.AppComponent;
import com.dorvavo.base.di.components.DaggerAppComponent;
import com.dorvavo.base.di.components.DaggerFilteringComponent;
import com.dorvavo.base.di.components.FilteringComponent;
import com.dorvavo.base.di.modules.AppModule;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.utils.AppInfo;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

public class BaseApplication extends MultiDexApplication {

    private AppComponent mAppComponent;
    private FilteringComponent mFilteringComponent;
    @Inject
    AppInfo mAppInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        AppModule appModule = new AppModule(this);
        // Both builders receive the same AppModule instance, so any state held by that module
        // object is common to the two components.
        mAppComponent = DaggerAppComponent.builder().appModule(appModule).build();
        mFilteringComponent = DaggerFilteringComponent.builder().appModule(appModule).build();
        // Must run before initFirebase, which reads the injected mAppInfo; moving it later would
        // make initFirebase throw NullPointerException.
        mAppComponent.inject(this);

        //show or hide app log
        VolleyLog.DEBUG = false;

        initFirebase();
        initFabric();
    }

    private void initFabric() {
        // disabled(false) keeps crash reporting switched on for every build, with no debug or
        // release distinction here.
        final CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();
        final Crashlytics crashlytics = new Crashlytics.Builder()
                .core(crashlyticsCore)
                .build();
        Fabric.with(this, crashlytics);
    }

    private void initFirebase() {
        // Firebase is initialised by hand, with ids taken from string resources, and only when
        // isPocketmagsApp() is true. Otherwise no FirebaseApp is created here and performance
        // collection is not touched.
        if (mAppInfo.isPocketmagsApp()) {
            final FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.google_app_id))
                    .setApiKey(getString(R.string.google_api_key))
                    .setStorageBucket(getString(R.string.firebase_storage_bucket))
                    .build();
            FirebaseApp.initializeApp(this, options);
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);
        }
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    public FilteringComponent getFilteringComponent() {
        return mFilteringComponent;
    }
}
