/*
 * Bitmap LruCache whose default sizeOf counts entries, so maxSize is an entry count.
 */
package com.dorvavo.magclonerreader.reader.adapters;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ThumbnailCache extends LruCache<String, Bitmap> {

    public ThumbnailCache(int maxSize) {
        super(maxSize);
    }
}
