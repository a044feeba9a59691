/*
 * Writes the result of one say-hi avatar load into the ImageView it was created for. When a later
 * callback has no bitmap or the load fails, the view falls back to the adapter's default avatar.
 */
package com.belmenex.easylove.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belmenex.easylove.util.ImageLoadCallback;

class SayHiImageLoadListener implements ImageLoadCallback {

    final SayHiAdapter owner;
    private final ImageView imageView;

    SayHiImageLoadListener(SayHiAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(com.android.volley.toolbox.ImageRequest request, boolean isImmediate, Bitmap bitmap, String tag, Object cookie) {
        // The cookie is cast to String, so a cookie of any other type throws ClassCastException.
        this.applyBitmap(request, isImmediate, bitmap, tag, (String) cookie);
    }

    public void applyBitmap(com.android.volley.toolbox.ImageRequest request, boolean isImmediate, Bitmap bitmap, String uriStr, String tag) {
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        } else if (!isImmediate) {
            this.owner.setDefaultAvatar(this.imageView);
        }

    }

    @Override
    public void onImageLoadFailed(com.android.volley.VolleyError error, Object cookie) {
        this.onLoadFailed(error, (String) cookie);
    }

    public void onLoadFailed(com.android.volley.VolleyError error, String tag) {
        // Any load error shows the default avatar.
        this.owner.setDefaultAvatar(this.imageView);
    }
}
