package com.belmenex.easylove.activity;

import android.support.v4.view.bv;

class GalleryPageListener implements bv {
	final AlbumGalleryActivity activity;

	GalleryPageListener(AlbumGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		activity.currentIndex=position;
		activity.updatePositionText();
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void b(int state) {
	}

}
