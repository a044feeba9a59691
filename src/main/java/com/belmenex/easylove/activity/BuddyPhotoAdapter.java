/*
 * Fills the photo grid with one ImageView per Picture and reuses recycled views where it can. Each
 * view carries two tags: its picture's file id, and, under R.id.photo_iv, the file id whose bitmap
 * was actually drawn into it. getView compares both tags with the requested picture to decide
 * whether to reuse the view, inflate a new one, and post a BuddyPhotoLoadRunnable to the
 * activity's handler. loadPhoto requests the thumbnail through Volley at the activity's thumbnail
 * size.
 */
package com.belmenex.easylove.activity;

import android.content.Context;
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

// 相册，数据适配器
class BuddyPhotoAdapter extends BaseAdapter {

    // 上下文
    private Context context;

    // 数据
    private List items;

    public BuddyPhotoAdapter(BuddyPhotoActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    // 加载图片
    final void loadPhoto(Picture photo, ImageView iv, int position, long id) {
        String thumbUrl = photo.getServerThumbUrl();
        // When AppUtils.isHttpUrl rejects the URL, no request is made and the view keeps whatever
        // it shows, such as the blank placeholder.
        if (AppUtils.isHttpUrl(thumbUrl)) {
            // 下载图片
            com.android.volley.toolbox.ImageRequest request = ImageLoaderHelper.getInstance(context).loadImage(thumbUrl, null, activity.thumbWidth, activity.thumbHeight, new PhotoImageListener(this, iv, photo));
            activity.requests.add(request);
        }
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing until setItems is called.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // 需要加载图片
        boolean flag = false;

        // 第position个元素
        Picture photo = (Picture) getItem(position);
        long fileId = photo.getFileId();

        // 视图
        View v;

        // 布局填充器
        LayoutInflater inflater = LayoutInflater.from(context);

        if (null == convertView) {
            v = inflater.inflate(R.layout.gridview_photo_item, viewGroup, false);
            v.setTag(fileId);
            v.setOnClickListener(activity.clickListener);
            ((ImageView) v).setImageBitmap(activity.blankBitmap);
            flag = true;
        } else {
            // 检查已加载的图片是否属于该照片
            boolean tag = false;

            // Only PhotoImageListener sets this tag, and only after a bitmap arrives, so its
            // absence means no real image is drawn yet.
            Object o = convertView.getTag(R.id.photo_iv);
            if (o != null) {
                tag = ((Long) o == fileId);
            }

            long convertFileId = (long) convertView.getTag();
            // Example: a recycled view tagged 7 whose photo_iv tag is 7, asked for id 7, is
            // returned unchanged with no load. Asked for id 9, a new view is inflated and loaded.
            // Tagged 7 with photo_iv missing, it is reused and loaded again.
            if (convertFileId != fileId || tag != true) {
                if (convertFileId != fileId) {
                    // The new view does not carry over the old photo_iv tag, and a load still
                    // pending for the old picture lands on the old ImageView, not this one.
                    v = inflater.inflate(R.layout.gridview_photo_item, viewGroup, false);
                    v.setOnClickListener(activity.clickListener);
                    ((ImageView) v).setImageBitmap(activity.blankBitmap);
                } else {
                    v = convertView;
                }

                v.setTag(fileId);
                flag = true;

            } else {
                v = convertView;
            }
        }

        // 需要加载图片
        ImageView iv = (ImageView) v;
        if (flag) {
            activity.handler.post(new BuddyPhotoLoadRunnable(this, photo, iv, position, fileId));
        }
        return v;
    }

    // 所在的活动
    final BuddyPhotoActivity activity;

}
