/*
 * Receives the outcome of an asynchronous image load and puts a successful bitmap into a circular
 * avatar view. Both callbacks cast the bind data to a String name and forward it to a public
 * method with typed arguments, so any bind data passed with the request must be a String or null.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.brinevan.uitools.views.CircleImageView;
import com.belmenex.easylove.util.ImageLoadCallback;

class AvatarBinder implements ImageLoadCallback
{
	final BindUserRunnable owner;
	private final CircleImageView avatarView;

	AvatarBinder(BindUserRunnable owner, CircleImageView avatarView) {
		this.owner = owner;
		this.avatarView = avatarView;
	}

	@Override
	public void onImageLoaded(ImageRequest req, boolean useCache,
			Bitmap bitmap, String url, Object bindData)
	{
		String name = (String)bindData;
		setAvatarBitmap(req, useCache, bitmap, url, name);
	}
	
	public void setAvatarBitmap(ImageRequest req, boolean useCache, Bitmap bitmap, String url, String name)
	{
		// A null bitmap leaves whatever image the view already shows.
		if(bitmap != null)
		{
			avatarView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onImageLoadFailed(VolleyError result, Object bindData)
	{
		String name = (String)bindData;
		handleLoadError(result, name);
	}
	
	public void handleLoadError(VolleyError result, String name)
	{
		
	}
}
