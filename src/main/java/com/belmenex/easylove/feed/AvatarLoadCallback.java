/*
 * Receives the result of an avatar download started in getView and puts the bitmap into the row's
 * avatar view; when no image is available it falls back to User.showAvatar.
 */
package com.belmenex.easylove.feed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belmenex.easylove.model.User;

/**
 * load avatar image callback
 *
 * @see {@link DateListAdapter#getView}
 */
class AvatarLoadCallback implements com.belmenex.easylove.util.ImageLoadCallback {
    private final User user;
    private final ImageView avatarView;
    final DateListAdapter outer;

    AvatarLoadCallback(DateListAdapter dateListAdapter, ImageView imageView, User user) {
        super();
        this.outer = dateListAdapter;
        this.avatarView = imageView;
        this.user = user;
    }


    @Override
    public void onImageLoaded(com.android.volley.toolbox.ImageRequest request, boolean fromCache, Bitmap bitmap, String realUrl, Object callerAttach) {
        if (bitmap != null) {
            avatarView.setImageBitmap(bitmap);
        } else {
            // A null bitmap from the cache is ignored, and only a null bitmap from the network
            // falls back to showAvatar.
            if (!fromCache) {
                User.showAvatar(user, avatarView);
            }
        }
    }

    @Override
    public void onImageLoadFailed(com.android.volley.VolleyError error, Object callerAttach) {
        // Any load error uses the same fallback.
        User.showAvatar(user, avatarView);
    }
}
