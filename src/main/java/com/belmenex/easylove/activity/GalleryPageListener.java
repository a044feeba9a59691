/*
 * Keeps AlbumGalleryActivity's currentIndex in step with the page the ViewPager selects and
 * refreshes its position text. Scroll progress and state changes are ignored.
 */
package com.belmenex.easylove.activity;

import android.support.v4.view.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener {
	final AlbumGalleryActivity activity;

	GalleryPageListener(AlbumGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex=position;
		activity.updatePositionText();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
