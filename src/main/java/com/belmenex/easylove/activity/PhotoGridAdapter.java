/*
 * Adapter for AddPhotoActivity's photo grid, showing one ImageView per Picture. getView reuses or
 * inflates item views using two tags: the plain tag holds the item's file id, and the photo_iv tag
 * holds the id whose bitmap is already drawn. When a load is needed, it posts a
 * PhotoViewLoadRunnable to the activity's handler, which calls loadPhoto. loadPhoto decodes a
 * local file with a BitmapLoadTask, or fetches an http server URL through ImageLoaderHelper.
 */
package com.belmenex.easylove.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.ImageLoaderHelper;

import java.util.List;

class PhotoGridAdapter extends BaseAdapter {

    final AddPhotoActivity owner;
    /**
     * Set by setItems; null gives an empty grid.
     */
    private List items;
    private Context context;

    public PhotoGridAdapter(AddPhotoActivity activity, Context context) {
owner = activity;
        this.context = context;
    }

    static Bitmap accessDecodeSampled(PhotoGridAdapter adapter, String path) {
        return adapter.decodeSampled(path);
    }

    /**
     * Two passes: the first reads only the image bounds, and the second decodes with the sample
     * size AppUtils computes from those bounds and the activity's thumbWidth and thumbHeight.
     */
    private Bitmap decodeSampled(String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = AppUtils.calculateInSampleSize(options.outWidth, options.outHeight, owner.thumbWidth, owner.thumbHeight);
        android.graphics.BitmapFactory.Options sampleOptions = new android.graphics.BitmapFactory.Options();
        sampleOptions.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, sampleOptions);
    }

    /**
     * The local file takes priority over the server URL; if there is no local file and the server
     * URL is not http, nothing is loaded.
     */
    final void loadPhoto(Picture picture, ImageView imageView, int position, long id) {
        String localUrl = picture.getLocalUrl();
        String serverUrl = picture.getServerUrl();
        if (AppUtils.fileExists(localUrl)) {
            (new BitmapLoadTask(this, imageView, localUrl, id)).execute(new Void[0]);
        } else
        if (AppUtils.isHttpUrl(serverUrl)) {
            // BitmapLoadListener receives the result, and each network request is added to the
            // activity's pendingRequests list.
            com.android.volley.toolbox.ImageRequest request = ImageLoaderHelper.getInstance(context).loadImage(serverUrl, null, new BitmapLoadListener(this, picture, imageView));
            owner.pendingRequests.add(request);
        }
    }

    private boolean canDisplay(ImageView imageView) {
        // Showing a bitmap needs a non-null view and an activity that is neither finishing nor
        // flagged as destroyed.
        return imageView != null && !owner.isFinishing() && !owner.isDestroyed;
    }

    static boolean accessCanDisplay(PhotoGridAdapter adapter, ImageView imageView) {
        return adapter.canDisplay(imageView);
    }

    public void setItems(List list) {
        items = list;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position returns null instead of throwing.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions; the file id is kept in the view tags instead.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Load the photo only when the view is new or does not already show this file.
        boolean flag = true;
        // Assumes position lies within items, because getItem returns null otherwise.
        Picture picture = (Picture)getItem(position);
        long fileId = picture.getFileId();
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new view is tagged with the file id, wired to the activity's click listeners and given
        // the blank placeholder before its load is posted.
        if (view == null) {
            View newView = inflater.inflate(R.layout.gridview_photo_item, parent, false);
            newView.setTag(Long.valueOf(fileId));
            newView.setOnLongClickListener(owner.longClickListener);
            newView.setOnClickListener(owner.clickListener);
            ((ImageView)newView).setImageBitmap(owner.blankPhoto);
            view = newView;
        } else {
            View itemView;
            long convertFileId;
            // A photo_iv tag equal to fileId means this view already shows this file's bitmap.
            Object drawnId = view.getTag(R.id.photo_iv);
            boolean drawn;
            // flag is still true at this point, so drawn is true only when the photo_iv tag
            // matches fileId.
            if (drawnId != null && ((Long)drawnId).longValue() == fileId)
                drawn = flag;
            else
                drawn = false;
            // Assumes every recycled view carries a Long tag, as both branches of this method set
            // one.
            convertFileId = ((Long)view.getTag()).longValue();
            // Three cases: a different file id gets a freshly inflated view with placeholder and
            // listeners; the same id not yet drawn reuses the view and reloads; the same id
            // already drawn is reused with no load. For example, a view tagged 7 reused for file 9
            // gets a fresh view and a load.
            if (convertFileId != fileId || !drawn) {
                if (convertFileId != fileId) {
                    itemView = inflater.inflate(R.layout.gridview_photo_item, parent, false);
                    itemView.setOnLongClickListener(owner.longClickListener);
                    itemView.setOnClickListener(owner.clickListener);
                    ((ImageView)itemView).setImageBitmap(owner.blankPhoto);
                } else {
                    itemView = view;
                }
                itemView.setTag(Long.valueOf(fileId));
            } else {
                flag = false;
                itemView = view;
            }
            view = itemView;
        }
        ImageView imageView = (ImageView)view;
        // Posting to the handler lets getView return the view first; the load starts later from
        // the handler's queue.
        if (flag)
            owner.handler.post(new PhotoViewLoadRunnable(this, picture, imageView, position, fileId));
        return view;
    }

}
