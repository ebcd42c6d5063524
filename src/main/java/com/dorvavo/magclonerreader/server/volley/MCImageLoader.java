package com.dorvavo.magclonerreader.server.volley;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.dorvavo.magclonerreader.downloaders.image.VolleyCache;

/**
 * Volley's image loader on the app's request queue, with the app's memory and disk caches.
 */
public class MCImageLoader extends ImageLoader {

    public MCImageLoader(RequestQueue queue, VolleyCache cache) {
        super(queue, cache);
    }
}
