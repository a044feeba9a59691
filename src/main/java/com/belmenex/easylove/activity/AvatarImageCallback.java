package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.a.a.a.r;
import com.a.a.aa;
import com.belmenex.easylove.util.ImageLoadCallback;

class AvatarImageCallback implements ImageLoadCallback {
    final AttendeeAdapter owner;

    private final ImageView imageView;

    AvatarImageCallback(AttendeeAdapter owner, ImageView imageView) {
        this.owner = owner;

        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(r request, boolean immediate, Bitmap bitmap, String url, Object tag) {
        // The tag is cast to String, so any other tag type throws ClassCastException.
        applyBitmap(request, immediate, bitmap, url, (String) tag);
    }

    public void applyBitmap(r request, boolean immediate, Bitmap bitmap, String url, String tag) {
        // A null bitmap leaves the view unchanged.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onImageLoadFailed(aa error, Object tag) {
        onLoadError(error, (String) tag);
    }

    /**
     * Load errors are ignored; the avatar keeps whatever it showed.
     */
    public void onLoadError(aa error, String tag) {

    }
}
