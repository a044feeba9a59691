/*
 * Receives the Volley result for one grid thumbnail. On success it draws the bitmap and tags the
 * view under R.id.photo_iv with the picture's file id, which BuddyPhotoAdapter.getView reads to
 * tell the view already shows that picture. Failures are ignored, so the placeholder stays.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.ImageLoadCallback;

// 图片加载器回调
class PhotoImageListener implements ImageLoadCallback {

    // 所在的适配器
    final BuddyPhotoAdapter adapter;

    // 视图
    private final ImageView imageView;

    // 照片对象
    private final Picture photo;

    // 构造器
    PhotoImageListener(BuddyPhotoAdapter adapter, ImageView imageView, Picture photo) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.photo = photo;
    }

    @Override
    public void onImageLoaded(com.android.volley.toolbox.ImageRequest request, boolean synced, Bitmap bitmap, String uri, Object tag) {
        // The tag object is passed on as a String; a null tag goes through the cast unchanged.
        onBitmapLoaded(request, synced, bitmap, uri, (String) tag);
    }

    // 加载图片成功
    public void onBitmapLoaded(com.android.volley.toolbox.ImageRequest request, boolean synced, Bitmap bitmap, String uri, String tag) {
        // A null bitmap leaves both the image and the tag untouched, so getView treats the view as
        // still unloaded.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setTag(R.id.photo_iv, photo.getFileId());
        }
    }

    @Override
    public void onImageLoadFailed(com.android.volley.VolleyError imageError, Object tag) {
        onLoadError(imageError, (String) tag);
    }

    // 加载图片错误
    public void onLoadError(com.android.volley.VolleyError imageError, String tag) {

    }
}
