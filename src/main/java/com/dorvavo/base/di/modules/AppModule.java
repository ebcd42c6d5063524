/*
 * Supplies app-wide objects: the Application given to the constructor, its Resources, and one
 * Volley RequestQueue per component.
 */
package com.dorvavo.base.di.modules;

import android.app.Application;
import android.content.res.Resources;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    Resources provideResources() {
        return mApplication.getResources();
    }

    /**
     * Because this binding is scoped, a component builds the queue once and then reuses it;
     * Volley.newRequestQueue also starts the queue's dispatcher threads.
     */
    @Provides @Singleton
    RequestQueue provideRequestQueue() {
        return Volley.newRequestQueue(mApplication);
    }
}
