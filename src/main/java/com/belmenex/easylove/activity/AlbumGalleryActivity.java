/*
 * Pages full screen through a user's album photos, starting at an index passed in the intent. The
 * source is IMClient's current user or CurrentUserHolder's, depending on an intent extra.
 * PhotoPagerAdapter and GalleryPageListener get this activity and share its photos, currentIndex,
 * photoCount and pendingRequests. positionText shows "current/total". onDestroy cancels the
 * requests, sets isDestroyed and then recycles the pager's image views.
 */
package com.belmenex.easylove.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CurrentUserHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumGalleryActivity extends BaseActivity {
    private static String TAG = "AlbumGalleryActivity";
    List photos;
    private ViewPager pager;
    private boolean isDestroyed;
    Bitmap blankPhoto;
    Object lock = new Object();
    Handler handler = new Handler();
    int currentIndex;
    int photoCount;
    private TextView positionText;
    List pendingRequests = new ArrayList();
    /**
     * Holds the ALBUM_GALLERY_TYPE_EXTRA value, defaulting to FLAG_FALSE.
     */
    int sourceType;

    /**
     * Returns false once the activity is finishing or cancelRequests has run, so late results can
     * be told apart from current ones.
     */
    boolean isViewValid(ImageView photoView) {

        return photoView != null && !isFinishing()
                && !isDestroyed;
    }

    private void recycleImages() {
        int count = pager.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = pager.getChildAt(i);
            if (v instanceof ImageView) {
                AppUtils.recycleImageView((ImageView) v, AlbumGalleryActivity.this);
            }
        }
    }

    /**
     * Shows a one-based position: currentIndex 2 with 5 photos gives "3/5". With no photos the
     * index is shown unshifted, so the default gives "0/0".
     */
    final void updatePositionText() {
        if (photoCount == 0) {
            positionText.setText(new StringBuilder().append(currentIndex)
                    .append("/").append(photoCount));
        } else {
            positionText.setText(new StringBuilder().append(currentIndex + 1)
                    .append("/").append(photoCount));
        }
    }

    protected void cancelRequests() {
        isDestroyed = true;
        Iterator itr = pendingRequests.iterator();
        while (itr.hasNext()) {
            ImageRequest req = (ImageRequest) itr.next();
            req.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_album_gallery);
        super.onCreate(bundle);
        // backBar is inherited and used only after super.onCreate has run.
        backBar.setBackgroundResource(R.drawable.ic_global_transparent);
        blankPhoto = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_blank_photo);
        positionText = (TextView) findViewById(R.id.pic_in_gallery_pos_tv);
        sourceType = getIntent().getIntExtra(AppConstants.ALBUM_GALLERY_TYPE_EXTRA, AppConstants.FLAG_FALSE);
        // FLAG_TRUE, as sent by BuddyPhotoActivity, reads CurrentUserHolder's album. Any other
        // value, including a missing extra, reads IMClient's.
        if (sourceType == AppConstants.FLAG_TRUE) {
            photos = CurrentUserHolder.getCurrentUser().getAlbums();
        } else {
            photos = IMClient.getCurrentUser().getAlbums();
        }
        // Falls back to the field's current value, which is 0 on a fresh instance.
        currentIndex = getIntent().getIntExtra(AppConstants.CURRENT_PICTURE_INDEX_EXTRA, currentIndex);
        // A null album leaves photoCount at 0.
        if (photos != null) {
            photoCount = photos.size();
        }
        pager = (ViewPager) findViewById(R.id.album_gallery);
        pager.setAdapter(new PhotoPagerAdapter(this));
        // The pager already starts at item 0, so it is moved only for a non-zero index.
        if (currentIndex != 0) {
            pager.setCurrentItem(currentIndex);
        }
        // The listener is attached after the initial setCurrentItem, so that jump does not reach
        // it. The explicit updatePositionText call then shows the starting position.
        pager.setOnPageChangeListener(new GalleryPageListener(this));
        updatePositionText();
    }

    @Override
    protected void onDestroy() {
        cancelRequests();
        recycleImages();
        super.onDestroy();
    }

}
