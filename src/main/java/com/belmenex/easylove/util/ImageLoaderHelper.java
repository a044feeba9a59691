/*
 * A lazily created, process-wide instance owns one Volley request queue and one LruCache of
 * decoded bitmaps. loadImage builds the request and answers from the cache when it holds a bitmap
 * for the same URL and size; otherwise it queues the request. A successful response is put in the
 * cache before the callback runs, so the next identical load is served immediately.
 */
package com.belmenex.easylove.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * Loads images over Volley and keeps the decoded bitmaps in a memory cache, keyed by URL and size.
 * The callbacks run on the main thread.
 */
public class ImageLoaderHelper {

	private static ImageLoaderHelper instance;

	private final RequestQueue requestQueue;
	private final LruCache<String, Bitmap> cache;

	private ImageLoaderHelper(Context context) {
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		// The cache is bounded in bytes, at an eighth of the heap limit. For a 256 MB limit that
		// is 32 MB of bitmaps, and the least recently used entries are evicted first.
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	/**
	 * Synchronized so that two threads cannot each create an instance. Only the first caller's
	 * context is used, and only its application context is kept by the queue.
	 */
	public static synchronized ImageLoaderHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderHelper(context);
		}
		return instance;
	}

	public ImageRequest loadImage(String url, Object bindData, ImageLoadCallback callback) {
		return loadImage(url, bindData, 0, 0, callback);
	}

	/**
	 * A maxWidth or maxHeight of 0 keeps that side as it is. When the bitmap is cached the callback
	 * is told at once, and the request handed back is never queued (callers keep and cancel it).
	 */
	public ImageRequest loadImage(final String url, final Object bindData, int maxWidth, int maxHeight,
			final ImageLoadCallback callback) {
		// The size is part of the key, so the same URL loaded at 0x0 and at 200x200 gives two
		// entries, "0x0:url" and "200x200:url".
		final String key = maxWidth + "x" + maxHeight + ":" + url;
		// A one-element array lets the listeners, which are created inside the constructor call,
		// refer to the request they belong to.
		final ImageRequest[] request = new ImageRequest[1];
		request[0] = new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				cache.put(key, bitmap);
				callback.onImageLoaded(request[0], false, bitmap, url, bindData);
			}
		}, maxWidth, maxHeight, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onImageLoadFailed(error, bindData);
			}
		});
		Bitmap cached = cache.get(key);
		if (cached != null) {
			callback.onImageLoaded(request[0], true, cached, url, bindData);
			return request[0];
		}
		requestQueue.add(request[0]);
		return request[0];
	}

	/**
	 * Checks a snapshot of the current entries, so a bitmap that has already been evicted gives
	 * false.
	 */
	public boolean containsBitmap(Bitmap bitmap) {
		return cache.snapshot().containsValue(bitmap);
	}
}
