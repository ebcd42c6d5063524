/*
 * Accepts a StorageLocation, a BinToBitmap and an OkHttpClient but keeps none of them, so
 * instances hold no state.
 */
package com.dorvavo.magclonerreader.downloaders.image;

import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;

import okhttp3.OkHttpClient;

/**
 * Only the constructor that ImageLoaderModule calls.
 */
public class GalleryImageUtils {

    public GalleryImageUtils(StorageLocation storageLocation, BinToBitmap binToBitmap, OkHttpClient client) {
    }
}
