/*
 * Shows the avatar for one nearby-buddy list item. A loaded bitmap goes into the owner's avatar
 * view, and a failed load passes the owner's user and avatar view to User.showAvatar instead.
 */
package com.belmenex.easylove.view;

import android.graphics.Bitmap;

import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.ImageLoadCallback;

class AvatarLoadListener implements ImageLoadCallback {
    final BuddyNearbyListItemView owner;

    AvatarLoadListener(BuddyNearbyListItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(com.android.volley.toolbox.ImageRequest request, boolean isImmediate, Bitmap bitmap, String tag, Object cookie) {
        // The cookie is cast to String, so a cookie of any other type throws ClassCastException
        // here.
        applyBitmap(request, isImmediate, bitmap, tag, (String) cookie);
    }

    public void applyBitmap(com.android.volley.toolbox.ImageRequest request, boolean isImmediate, Bitmap bitmap, String tag, String cookie) {
        // A null bitmap, or an owner with no avatar view, leaves the current image unchanged.
        if (this.owner.avatarView != null && bitmap != null) {
            this.owner.avatarView.setImageBitmap(bitmap);
        }

    }

    @Override
    public void onImageLoadFailed(com.android.volley.VolleyError error, Object cookie) {
        onLoadFailed(error, (String) cookie);

    }

    public void onLoadFailed(com.android.volley.VolleyError error, String tag) {
        User.showAvatar(this.owner.user, this.owner.avatarView);
    }
}
