/*
 * Places the app's downloads and cache folders inside the internal files directory, which the
 * system does not clear as it may clear getCacheDir. Neither folder is created here.
 */
package com.dorvavo.magclonerreader.downloaders.storage;

import android.app.Application;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Where the app keeps what it downloads.
 */
@Singleton
public class StorageLocation {

    private final File mRoot;

    @Inject
    public StorageLocation(Application application) {
        mRoot = application.getFilesDir();
    }

    public File getDownloadDir() {
        return new File(mRoot, "downloads");
    }

    public File getCacheDir() {
        return new File(mRoot, "cache");
    }
}
