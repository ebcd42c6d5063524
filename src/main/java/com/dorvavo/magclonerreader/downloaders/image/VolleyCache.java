/*
 * Two-level image cache for Volley's ImageLoader: an in-memory LruCache in front of
 * DiskLruImageCache. Reads promote disk hits into memory; writes go to both, so the disk copy is a
 * JPEG re-encoding of the bitmap.
 */
package com.dorvavo.magclonerreader.downloaders.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.dorvavo.magclonerreader.downloaders.cache.DiskLruImageCache;

/**
 * Looks in memory first, then on disk; a bitmap found on disk is kept in memory too.
 */
public class VolleyCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> mMemoryCache;
    private final DiskLruImageCache mDiskCache;

    public VolleyCache(LruCache<String, Bitmap> memoryCache, DiskLruImageCache diskCache) {
        mMemoryCache = memoryCache;
        mDiskCache = diskCache;
    }

    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = mMemoryCache.get(url);
        if (bitmap == null) {
            bitmap = mDiskCache.getBitmap(url);
            if (bitmap != null) {
                // Without this, every later lookup of the key would decode the JPEG from disk
                // again.
                mMemoryCache.put(url, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mMemoryCache.put(url, bitmap);
        mDiskCache.put(url, bitmap);
    }
}
