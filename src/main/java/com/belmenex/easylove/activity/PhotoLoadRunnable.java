/*
 * Chooses how a pager page loads its photo. sourceType FLAG_FALSE uses loadImage (local file
 * first, otherwise a download that gets saved); any other value uses loadCachedImage, which only
 * downloads. instantiateItem posts it through the activity handler.
 */
package com.belmenex.easylove.activity;

import android.widget.ImageView;

import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.AppConstants;

class PhotoLoadRunnable implements Runnable {
	
	final PhotoPagerAdapter adapter;
	private final Picture photo;
	private final ImageView imageView;

	PhotoLoadRunnable(PhotoPagerAdapter adapter, Picture photo, ImageView imageView) {
		this.adapter = adapter;
		this.photo = photo;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		if(adapter.activity.sourceType == AppConstants.FLAG_FALSE) {
			adapter.loadImage(photo, imageView);
		} else {
			adapter.loadCachedImage(photo, imageView);
		}
	}
}
