/*
 * Answers build questions from boolean resources, reading Resources on every call instead of
 * caching. getPlatform derives its string from isAmazon alone, and a build lacking either resource
 * makes these calls throw Resources.NotFoundException.
 */
package com.dorvavo.magclonerreader.utils;

import android.app.Application;
import android.content.res.Resources;

import com.dorvavo.magclonerbase.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Which build this is, from the settings that ship in the app's resources.
 */
@Singleton
public class AppInfo {

    private final Resources mResources;

    @Inject
    public AppInfo(Application application) {
        mResources = application.getResources();
    }

    public boolean isPocketmagsApp() {
        return mResources.getBoolean(R.bool.is_pocketmags_app);
    }

    public boolean isAmazon() {
        return mResources.getBoolean(R.bool.is_amazon);
    }

    public String getPlatform() {
        return isAmazon() ? "amazon" : "google";
    }
}
