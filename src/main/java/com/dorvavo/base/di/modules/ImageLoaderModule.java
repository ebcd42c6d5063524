/*
 * Supplies the image-loading graph: a two-level bitmap cache (an in-memory LruCache plus
 * DiskLruImageCache) wrapped in VolleyCache, the MCImageLoader that reads through it, and
 * thumbnail, path and gallery helpers. Memory budgets come from the device's per-app memory class:
 * 1/4 goes to the LruCache behind VolleyCache and 1/8 to ThumbnailCache. Singleton providers give
 * one shared instance per component. Unscoped ones (LruCache, DiskLruImageCache, MCImageLoader,
 * BinToBitmap, GalleryImageUtils) build a new object on every request.
 */
package com.dorvavo.base.di.modules;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.dorvavo.magclonerreader.downloaders.cache.DiskLruImageCache;
import com.dorvavo.magclonerreader.downloaders.image.BinToBitmap;
import com.dorvavo.magclonerreader.downloaders.image.GalleryImageUtils;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.downloaders.image.VolleyCache;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.dorvavo.magclonerreader.reader.adapters.ThumbnailCache;
import com.dorvavo.magclonerreader.reader.adapters.ThumbnailImageLoader;
import com.dorvavo.magclonerreader.server.volley.MCImageLoader;
import com.dorvavo.magclonerreader.utils.FilePathBuilder;
import com.dorvavo.magclonerreader.utils.ImagePathBuilder;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
public class ImageLoaderModule {

    @Provides @Singleton
    ImageLoaderStatic provideImageLoaderStatic(VolleyCache cache, MCImageLoader loader) {
        return new ImageLoaderStatic(cache, loader);
    }

    /**
     * Singleton, so every consumer shares one memory and disk cache pair; the unscoped LruCache
     * and DiskLruImageCache providers therefore run only once, when this is first provided.
     */
    @Provides @Singleton
    VolleyCache provideVolleyCache(LruCache<String, Bitmap> cache, DiskLruImageCache lru) {
        return new VolleyCache(cache, lru);
    }

    @Provides
    LruCache<String, Bitmap> provideLruCache(Application app) {
        // getMemoryClass returns the per-app heap limit in megabytes, for example 128.
        final int memClass = ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

        // Use 1/4th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 4;

        return new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    @Provides
    DiskLruImageCache provideDiskLruImageCache(Application app, StorageLocation storageLocation) {
        // 250 * 1024 * 1024 evaluates to 262,144,000 and is passed along with the name
        // store_cache, the value 100 and storageLocation.
        return new DiskLruImageCache(app, "store_cache", 250 * 1024 * 1024, 100, storageLocation);
    }

    @Provides
    MCImageLoader provideMCImageLoader(RequestQueue requestQueue, VolleyCache vCache) {
        return new MCImageLoader(requestQueue, vCache);
    }

    @Provides
    @Singleton
    FilePathBuilder provideFilePathBuilder(StorageLocation storageLocation) {
        return new FilePathBuilder(storageLocation);
    }

    @Provides
    @Singleton
    ImagePathBuilder provideImagePathBuilder() {
        return new ImagePathBuilder();
    }

    @Provides
    BinToBitmap provideDecodebitmap() {
        return new BinToBitmap();
    }

    @Provides
    @Singleton
    ThumbnailImageLoader provideThumbnailImageLoader(ThumbnailCache cache, BinToBitmap binToBitmap, Resources resources) {
        return new ThumbnailImageLoader(cache, binToBitmap, resources);
    }

    @Provides
    @Singleton
    ThumbnailCache provideThumbnailCache( Application app) {

        final int memClass = ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        return new ThumbnailCache(cacheSize);
    }

    @Provides
    GalleryImageUtils provideGalleryImageUtils(StorageLocation storageLocation, BinToBitmap binToBitmap, OkHttpClient client) {
        return new GalleryImageUtils(storageLocation, binToBitmap, client);
    }
}
