/*
 * Accepts a ThumbnailCache, a BinToBitmap and resources but keeps none of them, so instances hold
 * no state.
 */
package com.dorvavo.magclonerreader.reader.adapters;

import android.content.res.Resources;

import com.dorvavo.magclonerreader.downloaders.image.BinToBitmap;

/**
 * Only the constructor that ImageLoaderModule calls.
 */
public class ThumbnailImageLoader {

    public ThumbnailImageLoader(ThumbnailCache cache, BinToBitmap binToBitmap, Resources resources) {
    }
}
