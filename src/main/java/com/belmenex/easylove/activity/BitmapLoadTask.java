package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.util.AppUtils;

class BitmapLoadTask extends AsyncTask {

    final PhotoGridAdapter owner;
    private final ImageView val$view;
    private final String val$path;
    private final long val$id;

BitmapLoadTask(PhotoGridAdapter photogridadapter, ImageView imageview, String s, long l) {
owner = photogridadapter;
val$view = imageview;
val$path = s;
val$id = l;
    }

    protected Bitmap loadBitmap(Void avoid[]) {
        // Holding owner.owner.lock serialises cache lookups and decodes across tasks.
        synchronized (owner.owner.lock) {
            Bitmap bitmap;
            // Checked here and again after loading, because the activity can finish while the task
            // waits.
            if (!PhotoGridAdapter.accessCanDisplay(owner, val$view)) {
                bitmap = null;
            } else {
                bitmap = owner.owner.photoLoader.getBitmap(val$path);
                if (bitmap == null)
                    bitmap = PhotoGridAdapter.accessDecodeSampled(owner, val$path);
            }
            return bitmap;
        }
    }

    protected void showBitmap(Bitmap bitmap) {
        if (PhotoGridAdapter.accessCanDisplay(owner, val$view) && bitmap != null) {
            val$view.setImageBitmap(bitmap);
            // The photo_iv tag records which file id is drawn, letting getView skip reloading this
            // view.
            val$view.setTag(R.id.photo_iv, Long.valueOf(val$id));
            owner.owner.photoLoader.putBitmap(val$path, bitmap);
        } else {
            // Bitmaps that cannot be shown go to AppUtils.recycleBitmap instead of the cache. The
            // bitmap may be null here.
            AppUtils.recycleBitmap(bitmap, owner.owner);
        }
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadBitmap((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBitmap((Bitmap)obj);
    }

}
