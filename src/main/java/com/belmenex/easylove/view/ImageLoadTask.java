/*
 * Decodes an avatar through AppUtils.decodeSampledFile on a background thread, sized to the
 * adapter's avatarWidth and avatarHeight. Back on the UI thread, a non-null result is cached in
 * the adapter's avatarCache under cacheKey and shown in the ImageView. doInBackground and
 * onPostExecute only forward to loadBitmap and showBitmap.
 */
package com.belmenex.easylove.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.belmenex.easylove.util.AppUtils;

class ImageLoadTask extends AsyncTask<Void, Void, Bitmap>{
    final ChatListViewAdapter adapter;
    private final String url;
    private final String cacheKey;
    private final ImageView imageView;
    
    ImageLoadTask(ChatListViewAdapter adapter, String url,String cacheKey,ImageView imageView){
        this.adapter = adapter;
        this.url=url;
        this.cacheKey=cacheKey;
        this.imageView=imageView;
    }
	protected Bitmap loadBitmap(Void... params){
		return AppUtils.decodeSampledFile(url, adapter.avatarWidth, adapter.avatarHeight);
	}
	protected void showBitmap(Bitmap bitmap){
		// A null result leaves both the cache and the view untouched.
		if(bitmap!=null){
			// The cache key is cacheKey, which the caller may choose apart from url.
			adapter.avatarCache.put(cacheKey, bitmap);
			this.imageView.setImageBitmap(bitmap);
		}
	}
	@Override
	protected Bitmap doInBackground(Void... params) {
		return loadBitmap(params);
	}
	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}
	
}
