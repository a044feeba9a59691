/*
 * Handles a failed avatar upload by restoring the avatar view to the current user's stored
 * picture. It then frees the rejected bitmap through AppUtils and shows a short failure toast in
 * the fragment's activity.
 */
package com.belmenex.easylove.feed;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

class UploadFailedRunnable implements Runnable {
	final AvatarPhotoCallback outer;
	private final Bitmap bitmap;

	UploadFailedRunnable(AvatarPhotoCallback outer, Bitmap bitmap) {
		this.outer = outer;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		User.showAvatar(IMClient.getCurrentUser(), outer.outer.avatarView);
		AppUtils.recycleBitmap(bitmap, outer.outer.activity);
		Toast.makeText(outer.outer.activity, "上传文件失败", Toast.LENGTH_SHORT).show();
	}
}
