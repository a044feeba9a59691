/*
 * One instance serves one avatar view. It narrows ImageLoaderHelper's callbacks to String extras
 * and turns each result into either the loaded bitmap or the adapter's default avatar. It calls
 * back into the adapter whenever the default image is needed.
 */
package com.belmenex.easylove.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belmenex.easylove.util.ImageLoadCallback;

/**
 * Puts a loaded avatar bitmap into one row's image view.
 */
class ChatHistoryAvatarLoadListener implements ImageLoadCallback {

    private final ImageView avatarView;
    final ChatHistoryAdapter adapter;

    ChatHistoryAvatarLoadListener(ChatHistoryAdapter adapter, ImageView avatarView) {
        this.adapter = adapter;
        this.avatarView = avatarView;
    }

    /**
     * Shows the bitmap when present. With no bitmap, the default avatar is used only when yes is
     * false; otherwise the view is left unchanged.
     */
    public void applyBitmap(com.android.volley.toolbox.ImageRequest ar, boolean yes, Bitmap bm, String url, String obj) {
        if (bm != null)
            avatarView.setImageBitmap(bm);
        else if (!yes)
            adapter.setDefaultAvatar(avatarView);
    }

    @Override
    public void onImageLoadFailed(com.android.volley.VolleyError err, Object obj) {
        // The extra object must be a String, or this cast fails.
        onLoadFailed(err, (String) obj);
    }

    @Override
    public void onImageLoaded(com.android.volley.toolbox.ImageRequest ar, boolean yes, Bitmap bm, String url, Object obj) {
        // The yes argument carries the loader's isImmediate flag: an immediate result without a
        // bitmap leaves the view as it is, while a later one without a bitmap shows the default.
        applyBitmap(ar, yes, bm, url, (String) obj);
    }

    public void onLoadFailed(com.android.volley.VolleyError err, String url) {
        // A failed load always shows the default avatar; the error and the url are not used.
        adapter.setDefaultAvatar(avatarView);
    }
}
