/*
 * Background task started by BitmapLoadListener. Off the UI thread it saves the downloaded bitmap
 * to a file, records that path on the Picture, stores the Picture through UserStore and decodes a
 * sampled copy. Back on the UI thread it shows that copy in the cell's ImageView or recycles it.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.AppUtils;

class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {
	final BitmapLoadListener owner;

	private final Bitmap bitmap;

	private final Picture picture;

	private final ImageView imageView;

	LoadBitmapTask(BitmapLoadListener owner, Bitmap bitmap, Picture picture, ImageView imageView) {
		this.owner=owner;
		this.bitmap = bitmap;
		this.picture = picture;
		this.imageView = imageView;
	}

	protected Bitmap decodeAndSave(Void... params) {
		// The lock belongs to the adapter's owner and is shared by every task, so file saves and
		// picture writes from tasks running at the same time happen one after another.
		synchronized (owner.owner.owner.lock) {
			String localPath = AppUtils.saveBitmap(bitmap, picture.getUserId(), AppUtils.imageType);
			// The local path is set before savePicture so that the stored record points at the
			// saved file.
			picture.setLocalUrl(localPath);
			UserStore.savePicture(owner.owner.owner.getApplicationContext(), picture);
			return PhotoGridAdapter.accessDecodeSampled(owner.owner, localPath);
		}
	}

	protected void showBitmap(Bitmap bitmap) {
		// If the view may no longer show this picture, the decoded bitmap is recycled instead of
		// being shown. The tag records which file the view now shows.
		if (PhotoGridAdapter.accessCanDisplay(owner.owner, imageView)) {
			imageView.setImageBitmap(bitmap);
			imageView.setTag(R.id.photo_iv, picture.getFileId());
		} else {
			AppUtils.recycleBitmap(bitmap, owner.owner.owner);
		}
	}
	@Override
	protected Bitmap doInBackground(Void... params) {
		return decodeAndSave(params);
	}
	@Override
	protected void onPostExecute(Bitmap result) {
	      showBitmap(result);

	}

}
