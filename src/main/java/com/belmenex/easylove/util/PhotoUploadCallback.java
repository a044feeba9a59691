/*
 * Handles the server's answer to the upload that TakePhotoHelper sends, reading the owner's
 * photoType and callback fields directly. A failed response, or one without a stored picture, goes
 * straight to onPhotoUploadFailed.
 */
package com.belmenex.easylove.util;

import android.content.Context;

import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.FileResponse;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.model.PictureItem;
import com.belmenex.easylove.model.PictureType;
import com.belmenex.easylove.net.ApiCallback;

/**
 * On success the uploaded bitmap is saved as the picture's local file and in UserStore, and a
 * header becomes the current user's main picture, before the helper's callback hears of it.
 */
class PhotoUploadCallback implements ApiCallback {
	final TakePhotoHelper owner;
	private final Context context;
	private final PictureItem item;

	PhotoUploadCallback(TakePhotoHelper owner, Context context, PictureItem item) {
		this.owner = owner;
		this.context = context;
		this.item = item;
	}

	@Override
	public void onResult(AbsRequest request, BaseResponse response) {
		// The cast to FileResponse happens only for an ok response, so an error response of
		// another type is never cast.
		Picture picture = response.isOk() ? ((FileResponse) response).getFile() : null;
		if (picture == null) {
			owner.callback.onPhotoUploadFailed(item, item.bitmap);
			return;
		}
		// The bitmap is written under the picture's user id, and the returned path becomes the
		// local URL so that the saved record points at the file.
		picture.setLocalUrl(AppUtils.saveBitmap(item.bitmap, picture.getUserId(), AppUtils.imageType));
		UserStore.savePicture(context, picture);
		if (owner.photoType == PictureType.Header) {
			// Only a header upload changes the in-memory current user's main picture; other photo
			// types are just stored.
			IMClient.getCurrentUser().setMainPicture(picture);
		}
		owner.callback.onPhotoUploaded(picture, item.bitmap);
	}
}
