/*
 * Puts a newly decoded bitmap into the settings avatar view, then can free the bitmap it replaces.
 */
package com.belmenex.easylove.feed;

import android.graphics.Bitmap;

class AvatarApplyRunnable implements Runnable {
	final SettingFragment outer;
	private final Bitmap bitmap;
	private final boolean recycleOld;
	private final Bitmap oldBitmap;

	AvatarApplyRunnable(SettingFragment outer, Bitmap bitmap, boolean recycleOld, Bitmap oldBitmap) {
		this.outer = outer;
		this.bitmap = bitmap;
		this.recycleOld = recycleOld;
		this.oldBitmap = oldBitmap;
	}

	@Override
	public void run() {
		outer.avatarView.setImageBitmap(bitmap);
		// The old bitmap is recycled only after the view has switched to the new one. With
		// recycleOld false, or no old bitmap, nothing is freed.
		if (recycleOld && oldBitmap != null) {
			oldBitmap.recycle();
			System.gc();
		}
	}
}
