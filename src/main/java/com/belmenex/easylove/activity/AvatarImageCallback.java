/*
 * Image load callback bound to one avatar view. A loaded bitmap replaces the view's image; a null
 * bitmap or a failed load leaves the current avatar in place.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.VolleyError;
import com.belmenex.easylove.util.ImageLoadCallback;

class AvatarImageCallback implements ImageLoadCallback {
    final AttendeeAdapter owner;

    private final ImageView imageView;

    AvatarImageCallback(AttendeeAdapter owner, ImageView imageView) {
        this.owner = owner;

        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(ImageRequest request, boolean immediate, Bitmap bitmap, String url, Object tag) {
        // The tag is cast to String, so the load must be started with a String tag or this throws
        // ClassCastException.
        applyBitmap(request, immediate, bitmap, url, (String) tag);
    }

    public void applyBitmap(ImageRequest request, boolean immediate, Bitmap bitmap, String url, String tag) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onImageLoadFailed(VolleyError error, Object tag) {
        onLoadError(error, (String) tag);
    }

    /**
     * Does nothing, so the error is dropped.
     */
    public void onLoadError(VolleyError error, String tag) {

    }
}
