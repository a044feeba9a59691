/*
 * Decodes a saved picture file off the UI thread and shows it in its pager ImageView. If the view
 * is invalid by the time decoding ends, the bitmap is recycled instead of shown.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.belmenex.easylove.util.AppUtils;

class LocalBitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {

	final PhotoPagerAdapter adapter;
	private final ImageView imageView;
	private final String path;

	LocalBitmapLoadTask(PhotoPagerAdapter adapter, ImageView imageView, String path) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.path = path;
	}

	protected Bitmap decodeBitmap(Void... params) {
		// Decoding holds activity.lock, so it never overlaps other code that synchronizes on that
		// lock. A view that is already invalid skips decoding entirely and yields null.
		synchronized (adapter.activity.lock) {
			if(!adapter.activity.isViewValid(imageView)) {
				return null;
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 1 decodes the file at full resolution.
				options.inSampleSize = 1;
				return BitmapFactory.decodeFile(path, options);
			}
		}
	}

	protected void showBitmap(Bitmap result) {
		if(adapter.activity.isViewValid(imageView)) {
			imageView.setImageBitmap(result);
		} else {
			AppUtils.recycleBitmap(result, adapter.activity);
		}
	}
	
	@Override
	protected Bitmap doInBackground(Void... params) {
		return decodeBitmap(params);
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}
}
