package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.AppUtils;

class LoadBitmapTask extends AsyncTask {
	final BitmapLoadListener owner;

	private final Bitmap bitmap;

	private final Picture person;

	private final ImageView imageView;

	LoadBitmapTask(BitmapLoadListener owner, Bitmap bitmap, Picture person, ImageView imageView) {
		this.owner=owner;
		this.bitmap = bitmap;
		this.person = person;
		this.imageView = imageView;
	}

	protected Bitmap decodeAndSave(Void... givens) {
		synchronized (owner.owner.owner.lock) {
			String localPath = AppUtils.saveBitmap(bitmap, person.getUserId(), 1);
			person.setLocalUrl(localPath);
			UserStore.savePicture(owner.owner.owner.getApplicationContext(), person);
			return PhotoGridAdapter.accessDecodeSampled(owner.owner, localPath);
		}
	}

	protected void showBitmap(Bitmap bitmap) {
		if (PhotoGridAdapter.accessCanDisplay(owner.owner, imageView)) {
			imageView.setImageBitmap(bitmap);
			imageView.setTag(R.id.photo_iv, person.getFileId());
		} else {
			AppUtils.recycleBitmap(bitmap, owner.owner.owner);
		}
	}
	@Override
	protected Object doInBackground(Object... params) {
		return decodeAndSave((Void[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
	      showBitmap((Bitmap) result);

	}

}
