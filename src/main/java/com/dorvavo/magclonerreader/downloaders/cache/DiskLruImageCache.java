/*
 * Stores bitmaps as JPEG files in a size-capped DiskLruCache under StorageLocation's cache folder,
 * each entry filed under the MD5 of its key. If the cache cannot be opened, puts are dropped and
 * lookups miss, so callers see an empty cache rather than an error.
 */
package com.dorvavo.magclonerreader.downloaders.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Bitmaps kept on disk, least recently used first out, under the storage location's cache folder.
 */
public class DiskLruImageCache {

    private static final String TAG = "DiskLruImageCache";

    private final int mCompressQuality;
    private DiskLruCache mDiskCache;

    public DiskLruImageCache(Context context, String uniqueName, int diskCacheSize, int compressQuality, StorageLocation storageLocation) {
        mCompressQuality = compressQuality;
        try {
            // App version 1 and one value per entry; diskCacheSize is the byte limit, past which
            // the least recently used entries are removed.
            mDiskCache = DiskLruCache.open(new File(storageLocation.getCacheDir(), uniqueName), 1, 1, diskCacheSize);
        } catch (IOException e) {
            Log.e(TAG, "No disk cache", e);
        }
    }

    public void put(String key, Bitmap bitmap) {
        if (mDiskCache == null) {
            return;
        }
        try {
            final DiskLruCache.Editor editor = mDiskCache.edit(diskKey(key));
            // edit returns null while another edit of the same key is open, and this put is then
            // skipped.
            if (editor != null) {
                try (OutputStream out = editor.newOutputStream(0)) {
                    // JPEG keeps no alpha, so transparent areas do not survive the round trip.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, mCompressQuality, out);
                }
                // Committed after the stream is closed, so the entry becomes readable only once
                // fully written.
                editor.commit();
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not cache " + key, e);
        }
    }

    public Bitmap getBitmap(String key) {
        if (mDiskCache == null) {
            return null;
        }
        try (DiskLruCache.Snapshot snapshot = mDiskCache.get(diskKey(key))) {
            // A miss, or data BitmapFactory cannot decode, gives null; the try block closes the
            // snapshot either way.
            return snapshot == null ? null : BitmapFactory.decodeStream(snapshot.getInputStream(0));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The disk cache takes only short keys of lower-case letters and digits: an MD5 of the key.
     */
    private static String diskKey(String key) {
        try {
            // Signum 1 makes the digest a positive number, and toString(16) drops leading zeros,
            // so a key can be shorter than 32 hex digits.
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(key.getBytes())).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
