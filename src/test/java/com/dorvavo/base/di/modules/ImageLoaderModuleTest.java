/*
 * Builds an image loader from the module's provider methods, as the dependency graph would, and
 * drives it against the server behind the inherited waitFor and requestsTo helpers. The first test
 * loads a cover into a view. It then asks for the same cover as a bitmap twice, once from the same
 * loader and once from a freshly built one, and checks that the server saw only one request for
 * it. The second test checks that a failed load reaches onError and leaves no bitmap.
 */
package com.dorvavo.base.di.modules;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.dorvavo.StandInTest;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.downloaders.image.VolleyCache;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ImageLoaderModuleTest extends StandInTest {

    private static final String COVER = "http://api-test.example/image/cover1.png";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final ImageLoaderModule mModule = new ImageLoaderModule();
    private final RequestQueue mQueue = new AppModule(mApp).provideRequestQueue();

    /** A loader as the module makes it, with a memory cache of its own on the app's disk cache. */
    private ImageLoaderStatic loader() {
        final VolleyCache cache = mModule.provideVolleyCache(mModule.provideLruCache(mApp), mModule.provideDiskLruImageCache(mApp, new StorageLocation(mApp)));
        // The same VolleyCache backs both the request loader and the static wrapper, so whatever
        // one of them stores, the other can read.
        return mModule.provideImageLoaderStatic(cache, mModule.provideMCImageLoader(mQueue, cache));
    }

    /**
     * Records what the loader hands back; the AtomicReference lets the waitFor condition read a
     * bitmap that was set from the callback.
     */
    private static class Callback implements ImageLoaderStatic.OnVolleyLoadBitmap {
        final AtomicReference<Bitmap> bitmap = new AtomicReference<>();
        boolean error;

        @Override
        public void imageLoaded(Bitmap loaded) {
            bitmap.set(loaded);
        }

        @Override
        public void onError() {
            error = true;
        }
    }

    @Test
    public void imageShowsAndComesBackFromMemoryThenDiskWithoutAnotherRequest() throws Exception {
        final ImageLoaderStatic loader = loader();
        final ImageView view = new ImageView(mApp);
        loader.volleyLoadImage(COVER, view);
        waitFor(() -> view.getDrawable() != null);

        final Callback fromMemory = new Callback();
        loader.volleyLoadBitmap(COVER, fromMemory);
        final Callback fromDisk = new Callback();
        // A second loader from loader() starts with a fresh memory cache, so this bitmap can only
        // come from the disk cache that the first load filled.
        loader().volleyLoadBitmap(COVER, fromDisk);
        waitFor(() -> fromMemory.bitmap.get() != null && fromDisk.bitmap.get() != null);

        assertEquals(40, fromDisk.bitmap.get().getWidth());
        // A single request for the cover's path across all three loads shows that memory and disk
        // answered the two later ones.
        assertEquals(1, requestsTo("/image/cover1.png"));
    }

    @Test
    public void failedLoadReachesOnError() throws Exception {
        final Callback callback = new Callback();
        loader().volleyLoadBitmap("http://api-test.example/missing.png", callback);
        waitFor(() -> callback.error);

        assertEquals(null, callback.bitmap.get());
    }
}
