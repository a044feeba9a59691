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

/**
 * Grid adapter for photos. Each item view is an ImageView whose plain tag is its file id. Its
 * photo_iv tag holds the file id last drawn into it.
 */
class PhotoGridAdapter extends BaseAdapter {

    final AddPhotoActivity owner;
    private List items;
    private Context context;

    public PhotoGridAdapter(AddPhotoActivity addphotoactivity, Context context1) {
owner = addphotoactivity;
        context = context1;
    }

    static Bitmap accessDecodeSampled(PhotoGridAdapter adapter, String s) {
        return adapter.decodeSampled(s);
    }

    /**
     * Two-pass decode: first read only the bounds, then decode with the sample size
     * AppUtils.calculateInSampleSize gives for thumbWidth by thumbHeight.
     */
    private Bitmap decodeSampled(String s) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(s, options);
        int i = AppUtils.calculateInSampleSize(options.outWidth, options.outHeight, owner.thumbWidth, owner.thumbHeight);
        android.graphics.BitmapFactory.Options options1 = new android.graphics.BitmapFactory.Options();
        options1.inSampleSize = i;
        return BitmapFactory.decodeFile(s, options1);
    }

    final void loadPhoto(Picture picture, ImageView imageview, int i, long l) {
        String s = picture.getLocalUrl();
        String s1 = picture.getServerUrl();
        // A local file takes priority over the server URL. With neither, the view keeps its
        // current image.
        if (AppUtils.fileExists(s)) {
            (new BitmapLoadTask(this, imageview, s, l)).execute(new Void[0]);
        } else
        if (AppUtils.isHttpUrl(s1)) {
            com.android.volley.toolbox.ImageRequest imagerequest = ImageLoaderHelper.getInstance(context).loadImage(s1, null, new BitmapLoadListener(this, picture, imageview));
            // Network loads are tracked in owner.pendingRequests; local-file loads are not.
            owner.pendingRequests.add(imagerequest);
        }
    }

    private boolean canDisplay(ImageView imageview) {
        // Loaded bitmaps are not shown once the activity is finishing or destroyed.
        return imageview != null && !owner.isFinishing() && !owner.isDestroyed;
    }

    static boolean accessCanDisplay(PhotoGridAdapter adapter, ImageView imageview) {
        return adapter.canDisplay(imageview);
    }

    public void setItems(List list) {
        items = list;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items != null && i >= 0 && i < items.size() ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow items when the list changes.
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Load the photo only when the view is new or does not already show this file.
        boolean flag = true;
        // Assumes i lies within items, because getItem returns null otherwise.
        Picture picture = (Picture)getItem(i);
        long l = picture.getFileId();
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        if (view == null) {
            View view2 = layoutinflater.inflate(R.layout.gridview_photo_item, viewgroup, false);
            view2.setTag(Long.valueOf(l));
            view2.setOnLongClickListener(owner.longClickListener);
            view2.setOnClickListener(owner.clickListener);
            ((ImageView)view2).setImageBitmap(owner.blankPhoto);
            view = view2;
        } else {
            View view1;
            long l1;
            // A photo_iv tag equal to l means this view already shows this file's bitmap.
            Object obj = view.getTag(R.id.photo_iv);
            boolean flag1;
            if (obj != null && ((Long)obj).longValue() == l)
                flag1 = flag;
            else
                flag1 = false;
            l1 = ((Long)view.getTag()).longValue();
            // A different file id gets a freshly inflated view. The same id without a drawn bitmap
            // reuses the view and reloads it. The same id already drawn skips loading.
            if (l1 != l || !flag1) {
                if (l1 != l) {
                    view1 = layoutinflater.inflate(R.layout.gridview_photo_item, viewgroup, false);
                    view1.setOnLongClickListener(owner.longClickListener);
                    view1.setOnClickListener(owner.clickListener);
                    ((ImageView)view1).setImageBitmap(owner.blankPhoto);
                } else {
                    view1 = view;
                }
                view1.setTag(Long.valueOf(l));
            } else {
                flag = false;
                view1 = view;
            }
            view = view1;
        }
        ImageView imageview = (ImageView)view;
        if (flag)
            owner.handler.post(new PhotoViewLoadRunnable(this, picture, imageview, i, l));
        return view;
    }

}
