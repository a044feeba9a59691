/*
 * Receives the result of an avatar load for one ImageView. Each non-null bitmap is stored in the
 * adapter's avatarCache and then shown in that view. The interface callbacks cast the Object cache
 * key to String and pass it on to applyBitmap or onLoadFailed.
 */
package com.belmenex.easylove.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belmenex.easylove.util.ImageLoadCallback;

class AvatarCacheLoadCallback implements ImageLoadCallback{
    final ChatListViewAdapter adapter;
    private final String url;
    private final ImageView imageView;
    AvatarCacheLoadCallback(ChatListViewAdapter adapter, String url,ImageView imageView){
        this.adapter=adapter;
        this.url=url;
        this.imageView=imageView;
    }
    /**
     * Failures are ignored, so the image view keeps whatever it already showed.
     */
    public void onLoadFailed(com.android.volley.VolleyError error,String cacheKey){

    }
    public void applyBitmap(com.android.volley.toolbox.ImageRequest request,boolean fromMemoryCache,Bitmap bitmap,String url,String cacheKey){
        if(bitmap!=null){
            // The cache key is the url given to the constructor, not the url or cacheKey the
            // loader passes in.
            adapter.avatarCache.put(this.url, bitmap);
            this.imageView.setImageBitmap(bitmap);
        }
    }
    @Override
    public void onImageLoaded(com.android.volley.toolbox.ImageRequest request,boolean fromMemoryCache,Bitmap bitmap,String url,Object cacheKey) {
        // A cache key that is not a String makes this cast throw ClassCastException.
        applyBitmap(request, fromMemoryCache, bitmap, url, (String) cacheKey);
    }
    @Override
    public void onImageLoadFailed(com.android.volley.VolleyError error,Object cacheKey){
        onLoadFailed(error, (String) cacheKey);
    }
}
