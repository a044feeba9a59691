/*
 * Shows and edits the current user's life-photo album as a grid. The photo list comes from
 * IMClient's current user in onCreate, and every onResume binds it to PhotoGridAdapter again. The
 * add button opens TakePhotoHelper's picker, and activity results go back to that helper. Deleting
 * takes two steps: showDeleteDialog stores a file id, and confirming calls deletePendingPhoto,
 * which finds the matching Picture and sends a DeleteFileRequest handled by DeletePhotoCallback.
 * isDestroyed and pendingRequests are shared with the helper classes; onResume resets them and
 * cancelRequests tears them down.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.toolbox.ImageRequest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.DeleteFileRequest;
import com.belmenex.easylove.api.request.ResultCallback;
import com.belmenex.easylove.dialog.MessageCallback;
import com.belmenex.easylove.dialog.MessageDialog;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.model.PictureType;
import com.belmenex.easylove.util.TakePhotoHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddPhotoActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "AddPhotoActivity";
    Object lock = new Object();
    Handler handler = new Handler();
    private View addButton;
    private GridView photoGrid;
    /**
     * Read from the current user's albums in onCreate. When that is null, an empty list is made
     * and handed to setAlbums, so the field is never null after onCreate.
     */
    List photos;

    PhotoGridAdapter photoAdapter;
    int thumbWidth;
    int thumbHeight;
    /**
     * Set to true by cancelRequests and back to false by onResume.
     */
    boolean isDestroyed;
    private MessageDialog deleteDialog;
    private String deleteLabel;
    private String cancelLabel;
    private String deleteTitle;
    private String deleteContent;
    boolean isUploading;
    private TakePhotoHelper photoPicker;
    Bitmap blankPhoto;
    /**
     * Every element is cast to ImageRequest in cancelRequests, so only ImageRequests may be added
     * here. The list is cleared on each resume.
     */
    List pendingRequests = new ArrayList();
    /**
     * The file id chosen in showDeleteDialog, which deletePendingPhoto reads when the dialog is
     * confirmed.
     */
    private long pendingPhotoId;
    ProgressBar progressBar;

    BitmapCache bitmapCache = new BitmapCache(this);
    View.OnLongClickListener longClickListener = new PhotoItemLongClickListener(this);
    View.OnClickListener clickListener = new OwnPhotoItemClickListener(this);

    /**
     * The dialog is built once, using the label strings loaded in onCreate, and reused on later
     * calls.
     */
    void showDeleteDialog(long fileId) {
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(this, deleteLabel,
                    cancelLabel, deleteTitle, deleteContent,
                    new MessageCallback() {

                        @Override
                        public void onConfirm() {
                            deletePendingPhoto();
                        }

                        @Override
                        public void onCancel() {
                        }

                    });
        }
        // The id is stored on every call, even when the dialog is reused, so a confirm always acts
        // on the id shown most recently.
        pendingPhotoId = fileId;
        deleteDialog.show();
    }

    /**
     * deleteDialog must already exist, which showDeleteDialog guarantees, because cancel() is
     * called on it before the request is sent.
     */
    private void deletePhoto(final Picture pic) {
        deleteDialog.cancel();
        DeleteFileRequest request = new DeleteFileRequest();
        request.fileId = pic.getFileId();
        AppUtils
                .getDefaultConfig()
                .send(AddPhotoActivity.this, request, new DeletePhotoCallback(this, pic));
    }

    /**
     * Only direct children of the grid that are ImageViews are recycled. Children of any other
     * view type are skipped.
     */
    private void recycleImages() {
        int count = photoGrid.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = photoGrid.getChildAt(i);
            if (v instanceof ImageView) {
                AppUtils.recycleImageView((ImageView) v, AddPhotoActivity.this);
            }
        }
    }

    /**
     * This is a linear search that acts on the first Picture whose file id matches. If nothing
     * matches, no request is sent.
     */
    final void deletePendingPhoto() {
        if (photos == null) {
            return;
        }
        Iterator itr = photos.iterator();
        Picture pict;
        while (itr.hasNext()) {
            pict = (Picture) itr.next();
            if (pict.getFileId() == pendingPhotoId) {
                deletePhoto(pict);
                return;
            }
        }
    }

    /**
     * The visibility change is posted to the UI thread, so this may be called from background
     * callbacks.
     */
    protected void updateLoadingState(final boolean start) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                progressBar.setVisibility(start ? View.VISIBLE : View.GONE);
            }

        });
    }

    /**
     * Setting isDestroyed and clearing bitmapCache happen before the outstanding image requests
     * are cancelled.
     */
    protected void cancelRequests() {
        isDestroyed = true;
        bitmapCache.clear();
        Iterator itr = pendingRequests.iterator();
        while (itr.hasNext()) {
            ImageRequest req = (ImageRequest) itr.next();
            req.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Every result is forwarded whatever its request code, so the helper is the only consumer
        // of activity results here.
        photoPicker.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            photoPicker.showPhotoDialog();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before the base onCreate runs, as in the other activities.
        setContentView(R.layout.activity_add_photo);
        super.onCreate(bundle);
        progressBar = (ProgressBar) findViewById(R.id.content_loading_progressbar);
        Resources res = getResources();
        thumbWidth = res.getDimensionPixelSize(R.dimen.life_photo_thumb_width);
        thumbHeight = res.getDimensionPixelSize(
                R.dimen.life_photo_thumb_height);

        deleteLabel = res.getString(R.string.delete);
        cancelLabel = res.getString(R.string.cancel);
        deleteTitle = res.getString(R.string.delete_pict_title);
        deleteContent = res.getString(R.string.delete_pict_content);
        // A placeholder bitmap, decoded once and kept for the life of the activity.
        blankPhoto = BitmapFactory.decodeResource(res,
                R.drawable.ic_blank_photo);
        photoPicker = new TakePhotoHelper(this, PictureType.Life, new AddPhotoBitmapCallback(this));
        addButton = findViewById(R.id.add_btn);
        addButton.setOnClickListener(this);
        photoGrid = (GridView) findViewById(R.id.photos_gridview);
        // The adapter starts with no items. onResume, which runs after onCreate, supplies the
        // photos.
        photoAdapter = new PhotoGridAdapter(this, this);
        photos = IMClient.getCurrentUser().getAlbums();
        if (photos == null) {
            photos = new ArrayList();
            IMClient.getCurrentUser().setAlbums(photos);
        }
        photoGrid.setAdapter(photoAdapter);
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled and isDestroyed is set before the grid's bitmaps are recycled.
        cancelRequests();
        recycleImages();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears the destroyed flag, drops old request references and rebinds the
        // grid, so any change made to photos while away is shown.
        isDestroyed = false;
        pendingRequests.clear();
        photoAdapter.setItems(photos);
        photoAdapter.notifyDataSetChanged();
    }

}
