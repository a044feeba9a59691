/*
 * List adapter that turns each DatingApply of a date into a row showing the applicant's nickname,
 * attend time and avatar. getView reuses rows through AttendeeViewHolder and sets the avatar first
 * through User.showAvatar. It then starts a network image load, and AvatarImageCallback swaps in
 * the real picture when it arrives. Each started load is kept both in loadRequests and in the
 * row's holder, so a recycled row can cancel its earlier load before it starts a new one.
 */
package com.belmenex.easylove.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;
import com.brinevan.uitools.views.CircleImageView;
import com.belmenex.easylove.R;
import com.belmenex.easylove.model.DatingApply;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

class AttendeeAdapter extends BaseAdapter {
    final DateDetailActivity activity;
    /**
     * Raw list whose elements getView casts to DatingApply; any other element type throws
     * ClassCastException.
     */
    List items;
    /**
     * Collects the requests of loadImage, one for each row's load still kept.
     */
    List loadRequests = new ArrayList();

    public AttendeeAdapter(DateDetailActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttendeeViewHolder viewHolder = null;
        DatingApply item = (DatingApply) this.getItem(position);
        // A new row inflates the layout and caches its three views in a holder stored as the tag;
        // a recycled row already carries one.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(
                    R.layout.listview_item_date_attendee, parent, false);
            viewHolder = new AttendeeViewHolder(this.activity);
            viewHolder.avatarView = (CircleImageView) convertView
                    .findViewById(R.id.attendee_avatar);
            viewHolder.nicknameView = (TextView) convertView.findViewById(R.id.nickname_tv);
            viewHolder.attendTimeView = (TextView) convertView.findViewById(R.id.attend_time_tv);
            convertView.setTag(viewHolder);
        }
        // The holder is read back from the tag for new and recycled rows alike.
        viewHolder = (AttendeeViewHolder) convertView.getTag();
        viewHolder.nicknameView.setText(item.applicant.getNickname());
        // applyTime is formatted with AppUtils.dateFormat and follows a fixed label.
        viewHolder.attendTimeView.setText("应邀时间：" + AppUtils.formatDate(item.applyTime, AppUtils.dateFormat));
        // 加载头像图片
        CircleImageView avatarView = viewHolder.avatarView;
        // A recycled row drops the load of its earlier applicant and shows this one's gender
        // avatar until his own picture comes.
        if (viewHolder.loadRequest != null) {
            viewHolder.loadRequest.cancel();
            loadRequests.remove(viewHolder.loadRequest);
        }
        User.showAvatar(item.applicant, avatarView);
        Picture mainPicture = item.applicant.getMainPicture();
        // Only http URLs are loaded.
        if (mainPicture != null && AppUtils.isHttpUrl(mainPicture.getServerUrl())) {
            ImageLoaderHelper helper = ImageLoaderHelper.getInstance(this.activity);
            // Requests the image scaled to the activity's avatar size. The callback holds this
            // row's view, which is why a recycled row must cancel its old load first.
            ImageRequest ir = helper.loadImage(mainPicture.getServerUrl(),
                    mainPicture.getServerUrl(), this.activity.avatarWidth,
                    this.activity.avatarHeight, new AvatarImageCallback(this, avatarView));
            loadRequests.add(ir);
            viewHolder.loadRequest = ir;
        }
        return convertView;
    }
}
