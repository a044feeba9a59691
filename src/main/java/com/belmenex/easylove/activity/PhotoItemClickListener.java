/*
 * Opens AlbumGalleryActivity at the tapped photo. The view's tag holds the picture's file id, and
 * the id is searched for in activity.photos to find the photo's index.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.model.Picture;

class PhotoItemClickListener implements View.OnClickListener {

	final BuddyPhotoActivity activity;

	PhotoItemClickListener(BuddyPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() == null) {
			return;
		}
		// The tag must be a Long. The first photo whose file id matches is used; an id that is not
		// in the list opens nothing.
		long pictureId = (Long) v.getTag();
		for(int i = 0; i < activity.photos.size(); i ++) {
			if(((Picture) activity.photos.get(i)).getFileId() == pictureId) {
				activity.cancelRequests();
				Intent intent = new Intent(activity, AlbumGalleryActivity.class);
				intent.putExtra(AppConstants.ALBUM_GALLERY_TYPE_EXTRA, AppConstants.FLAG_TRUE);
				intent.putExtra(AppConstants.CURRENT_PICTURE_INDEX_EXTRA, i);
				activity.startActivity(intent);
				return;
			}
		}
	}
}
