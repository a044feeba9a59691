/*
 * Supplies AlbumGalleryActivity's photos to a ViewPager as ImageView pages. Each new page shows
 * the shared blankPhoto placeholder and posts a PhotoLoadRunnable, which loads the real image from
 * disk or network. A network request is kept both in the view's tag and in
 * activity.pendingRequests, so destroyItem can cancel it and free the page's bitmap when the page
 * leaves.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.ImageLoaderHelper;

public class PhotoPagerAdapter extends PagerAdapter {

	final AlbumGalleryActivity activity;

	public PhotoPagerAdapter(AlbumGalleryActivity activity) {
		this.activity = activity;
	}

	private void postLoadImage(Picture photo, ImageView imageView) {
		// Posting to the handler lets instantiateItem return before any loading starts.
		activity.handler.post(new PhotoLoadRunnable(this, photo, imageView));
	}

	// Prefers the locally saved file; otherwise downloads the picture and saves it.
	final void loadImage(Picture photo, ImageView imageView) {
		String localUrl = photo.getLocalUrl();
		String serverUrl = photo.getServerUrl();
		// With neither an existing local file nor an http URL, nothing is loaded and the page
		// keeps its placeholder.
		if (AppUtils.fileExists(localUrl)) {
			LocalBitmapLoadTask localloadTask = new LocalBitmapLoadTask(this, imageView, localUrl);
			localloadTask.execute();
		} else if (AppUtils.isHttpUrl(serverUrl)) {
			ImageRequest request = ImageLoaderHelper.getInstance(activity).loadImage(serverUrl, null, new NetworkImageCallback(this, photo, imageView));
			// The tag lets destroyItem cancel this request if the page goes away first.
			imageView.setTag(request);
			activity.pendingRequests.add(request);
		}
	}

	final void loadCachedImage(Picture photo, ImageView imageView) {
		String serverUrl = photo.getServerUrl();
		if (AppUtils.isHttpUrl(serverUrl)) {
			ImageRequest request = ImageLoaderHelper.getInstance(activity).loadImage(serverUrl, null, new PhotoImageCallback(this, imageView));
			imageView.setTag(request);
			activity.pendingRequests.add(request);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView resultView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.pagerview_item_album_gallery, container, false);
		resultView.setImageBitmap(this.activity.blankPhoto);
		// activity.photos must hold at least photoCount entries, since getCount reports photoCount
		// and position runs up to one less.
		postLoadImage((Picture) activity.photos.get(position), resultView);
		container.addView(resultView);
		return resultView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ImageView imageView = (ImageView)object;
		Drawable drawable = imageView.getDrawable();
		if(drawable != null && drawable instanceof BitmapDrawable) {
			Bitmap currentBitmap = ((BitmapDrawable)drawable).getBitmap();
			// blankPhoto is shared by every page, so it is never recycled; only a page's own
			// bitmap is.
			if(currentBitmap != null && !activity.blankPhoto.equals(currentBitmap)) {
			  AppUtils.recycleImageView(imageView, activity);
			}
		}
		if(imageView.getTag() != null && imageView.getTag() instanceof ImageRequest) {
			ImageRequest pendingRequest = (ImageRequest)imageView.getTag();
			pendingRequest.cancel();
		}
		container.removeView(imageView);
	}

	@Override
	public boolean isViewFromObject(View v, Object arg1) {
		// Each page object is the ImageView itself, so an identity comparison is enough.
		return v == arg1;
	}

	@Override
	public int getCount() {
		return activity.photoCount;
	}
}
