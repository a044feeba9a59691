/*
 * Puts a bitmap into the settings avatar view, reached through the photo callback's fragment. A
 * null bitmap is ignored, so the current image stays.
 */
package com.belmenex.easylove.feed;

import android.graphics.Bitmap;

class AvatarSetRunnable implements Runnable {
	final AvatarPhotoCallback outer;
	private final Bitmap bitmap;

	AvatarSetRunnable(AvatarPhotoCallback outer, Bitmap bitmap) {
		this.outer = outer;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (bitmap != null) {
			outer.outer.avatarView.setImageBitmap(bitmap);
		}
	}
}
