/*
 * Callers implement this to receive the result of ImageLoaderHelper.loadImage; one of the two
 * methods runs per load, on the main thread.
 */
package com.belmenex.easylove.util;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

/**
 * Told by ImageLoaderHelper how an image load ended. bindData is what the caller handed to
 * loadImage; request is null when the bitmap came from the memory cache (isImmediate).
 */
public interface ImageLoadCallback {

	/**
	 * isImmediate is true only for a memory-cache hit, and in that case the call happens inside
	 * loadImage before it returns.
	 */
	void onImageLoaded(ImageRequest request, boolean isImmediate, Bitmap bitmap, String url, Object bindData);

	void onImageLoadFailed(VolleyError error, Object bindData);
}
