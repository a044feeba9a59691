/*
 * Loads one grid thumbnail from a local file off the UI thread. doInBackground takes the bitmap
 * from the activity's BitmapCache or decodes a downsampled copy. onPostExecute then sets it on the
 * ImageView, tags the view with the file id and caches it. If the view is null or the activity is
 * finishing or destroyed, the bitmap goes to recycleBitmap instead.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.util.AppUtils;

class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {

    final PhotoGridAdapter owner;
    private final ImageView view;
    private final String path;
    private final long id;

BitmapLoadTask(PhotoGridAdapter adapter, ImageView view, String path, long id) {
owner = adapter;
this.view = view;
this.path = path;
this.id = id;
    }

    protected Bitmap loadBitmap(Void... params) {
        // All tasks share the activity's lock, so background loads run one at a time.
        synchronized (owner.owner.lock) {
            Bitmap bitmap;
            // Skips the cache lookup and decode when the result could not be shown anyway.
            if (!PhotoGridAdapter.accessCanDisplay(owner, view)) {
                bitmap = null;
            } else {
                bitmap = owner.owner.bitmapCache.getBitmap(path);
                if (bitmap == null)
                    bitmap = PhotoGridAdapter.accessDecodeSampled(owner, path);
            }
            return bitmap;
        }
    }

    protected void showBitmap(Bitmap bitmap) {
        if (PhotoGridAdapter.accessCanDisplay(owner, view) && bitmap != null) {
            view.setImageBitmap(bitmap);
            // The photo_iv tag marks the view as already showing this id, which lets
            // PhotoGridAdapter.getView skip a reload.
            view.setTag(R.id.photo_iv, Long.valueOf(id));
            owner.owner.bitmapCache.putBitmap(path, bitmap);
        } else {
            // Reached when the view can no longer be shown or when the bitmap is null.
            AppUtils.recycleBitmap(bitmap, owner.owner);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }

}
