/*
 * Opens the album gallery from a thumbnail in AddPhotoActivity. The clicked view's tag is matched
 * against the activity's photo list, and the gallery starts at that photo's position with the
 * add-photo gallery type.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.AppConstants;

class OwnPhotoItemClickListener implements android.view.View.OnClickListener {

    final AddPhotoActivity owner;

OwnPhotoItemClickListener(AddPhotoActivity activity) {
owner = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the photo's file id. Untagged views, and ids with no matching photo, do
        // nothing.
        if (view.getTag() != null) {
            // The cast assumes any tag set on these views is a Long; a tag of another type would
            // throw ClassCastException.
            long fileId = ((Long)view.getTag()).longValue();
            for (int i = 0; i < owner.photos.size(); i++) {
                if (((Picture)owner.photos.get(i)).getFileId() != fileId) {
                    continue;
                }
                // Pending requests are cancelled before the gallery opens at index i, the first
                // photo whose file id matches.
                owner.cancelRequests();
                Intent intent = new Intent(owner, AlbumGalleryActivity.class);
                intent.putExtra(AppConstants.ALBUM_GALLERY_TYPE_EXTRA, AppConstants.ALBUM_GALLERY_TYPE_ADD_PHOTO);
                intent.putExtra(AppConstants.CURRENT_PICTURE_INDEX_EXTRA, i);
                owner.startActivity(intent);
                // Returning ends the loop, so a second photo with the same file id never starts a
                // second gallery.
                return;
            }

        }
    }

}
