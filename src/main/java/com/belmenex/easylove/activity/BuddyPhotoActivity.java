/*
 * Shows the held user's album pictures in a grid through BuddyPhotoAdapter. onCreate reads
 * thumbnail sizes, decodes a blank placeholder bitmap and takes the album list, using an empty
 * list when it is null. Each onResume cancels outstanding image requests and hands the same list
 * to the adapter again. onDestroy cancels requests and recycles the grid's image views.
 */
package com.belmenex.easylove.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CurrentUserHolder;

import java.util.ArrayList;
import java.util.List;

public class BuddyPhotoActivity extends BaseActivity{

	private static String TAG = "BuddyPhotoActivity";
	
	int thumbWidth;
	int thumbHeight;
	List photos;
	Bitmap blankBitmap;
	/**
	 * ImageRequests tracked for cancellation; on each resume they are cancelled and then the list
	 * is cleared.
	 */
	List requests = new ArrayList();
	Handler handler = new Handler();
	private BuddyPhotoAdapter adapter;
	private GridView photoGridView;
	
	View.OnClickListener clickListener = new PhotoItemClickListener(this);
	
	 @Override 
	 protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_buddy_photo);
		super.onCreate(savedInstanceState);
		
		Resources res = getResources();
		thumbWidth = res.getDimensionPixelSize(R.dimen.life_photo_thumb_width);
		thumbHeight = res.getDimensionPixelSize(R.dimen.life_photo_thumb_height);
		blankBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_blank_photo);
			
		photoGridView = (GridView)findViewById(R.id.photos_gridview);
		adapter = new BuddyPhotoAdapter(this, this);
		
		//设置照片列表
		photos = CurrentUserHolder.getCurrentUser().getAlbums();
		// A null album becomes an empty list, so the adapter always receives a list.
		if (photos==null) {
			photos = new ArrayList();
		}
		photoGridView.setAdapter(adapter);
	}

	@Override
	 protected void onDestroy() {
		// Requests are cancelled before the grid's bitmaps are recycled.
		cancelRequests();
		recycleGridImages();
		super.onDestroy();
	}

	 @Override
	 protected void onResume() {
		// The adapter is reloaded from the same list on every resume; its earlier loads end first.
		cancelRequests();
		requests.clear();
		adapter.setItems(photos);
		adapter.notifyDataSetChanged();
		super.onResume();
	 }
	
	 protected void cancelRequests() {
		for (ImageRequest req : (List<ImageRequest>)requests) {
			req.cancel();
		}
	 }
	
	 private void recycleGridImages() {
		// Only the grid's current children that are ImageViews are recycled; a child of any other
		// view type is skipped.
		int size = photoGridView.getChildCount();
		for (int i=0; i<size; ++i) {
			View view = photoGridView.getChildAt(i);
			if (view instanceof ImageView) {
				ImageView imageView = (ImageView)view;
				AppUtils.recycleImageView(imageView, this);
			}
		  }
	 }
	
}
