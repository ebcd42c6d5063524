package com.dorvavo.magclonerreader.downloaders.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dorvavo.magclonerreader.server.volley.MCImageLoader;

public class ImageLoaderStatic {

    private final MCImageLoader mImageLoader;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ImageLoaderStatic(VolleyCache cache, MCImageLoader loader) {
        mImageLoader = loader;
    }

    public void volleyLoadImage(String url, ImageView imageView) {
        mImageLoader.get(url, ImageLoader.getImageListener(imageView, 0, 0));
    }

    public void volleyLoadBitmap(String url, final OnVolleyLoadBitmap callback) {
        mImageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // An immediate answer with no bitmap only means the request is under way.
                if (response.getBitmap() != null) {
                    callback.imageLoaded(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Posted, so that a caller retrying from onError asks Volley anew once its
                // answers for this URL are all delivered.
                mMainHandler.post(callback::onError);
            }
        });
    }

    public interface OnVolleyLoadBitmap {

        void imageLoaded(Bitmap bitmap);

        void onError();
    }
}
