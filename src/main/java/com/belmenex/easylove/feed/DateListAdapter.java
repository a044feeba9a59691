/*
 * Feeds the dates ListView with one row per Dating plus a final footer row whose height pads a
 * short list up to a minimum height. Rows keep their views in DateViewHolder, bind text and
 * counts, and load avatars through ImageLoaderHelper with AvatarLoadCallback. The adapter also
 * owns one shared popup with attend and thumb-up buttons; ItemMenuClickListener places it next to
 * a row and copies that row's Dating to the buttons' tags, and the buttons' listeners read it from
 * there. getCount sets showFooter and footerHeight as a side effect, and the footer code relies on
 * it having run.
 */
package com.belmenex.easylove.feed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;
import com.belmenex.easylove.R;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.ImageLoaderHelper;

import java.util.List;

/**
 * Adapter for the dates ListView
 */
class DateListAdapter extends BaseAdapter {

    /**
     * This is the list of Dating objects. It stays null until setDates is called, and getCount
     * treats null as a list that shows only the footer.
     */
    private List dates;

    private boolean showFooter = false;
    /**
     * footerMinHeight is the height that the rows and footer together should fill, and it stays 0
     * until setFooterOffset is called.
     */
    private int footerHeight = 0, footerMinHeight;
    private int normalViewType = 0;
    private int footerViewType = 1;

    protected int avatarWidth, avatarHeight;
    private int dateItemHeight;

    /**
     * One popup is shared by all rows, and it is package-visible so the click listeners can
     * dismiss it and place it.
     */
    PopupWindow popupWindow;
    private View popupView;
    /**
     * This holds the measured width of the popup, which ItemMenuClickListener uses to shift the
     * popup to the left of a row's menu icon.
     */
    int popupOffsetX;
    View attendButton;
    View thumbUpButton;

    final DateListFragment owner;

    public DateListAdapter(DateListFragment dateFragment, Context context) {
        super();
        this.owner = dateFragment;

        Resources res = context.getResources();
        avatarWidth = res.getDimensionPixelSize(R.dimen.listview_item_avatar_width);
        avatarHeight = res.getDimensionPixelSize(R.dimen.listview_item_avatar_height);
        dateItemHeight = res.getDimensionPixelSize(R.dimen.date_listitem_height);

        popupView = LayoutInflater.from(context).inflate(R.layout.feed_popup_view, null);
        attendButton = popupView.findViewById(R.id.attend_date_tv);
        thumbUpButton = popupView.findViewById(R.id.thumb_up_tv);
        attendButton.setOnClickListener(new AttendClickListener(this));
        thumbUpButton.setOnClickListener(new ThumbUpClickListener(this));

        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        Drawable dw = this.owner.context.getResources().getDrawable(android.R.color.transparent);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);

        // The width is measured on a separate inflated copy, because popupView has not been laid
        // out yet and would report a width of 0.
        popupOffsetX = measurePopupWidth(context);
    }

    /**
     * Measure feed_popup_view's width
     */
    private int measurePopupWidth(Context context) {
        // Both specs are UNSPECIFIED, so the layout takes its natural size, and layout is then
        // called so that getWidth returns the measured width.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.feed_popup_view, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view.getWidth();
    }

    public void setFooterOffset(int footerOffsetFromHeader) {
        // The 10 extra pixels make the footer reach a little past the given offset; for example,
        // an offset of 500 gives a minimum of 510.
        this.footerMinHeight = footerOffsetFromHeader + 10;
    }

    public void setDates(List dates) {
        // The list is kept by reference, so a caller that changes it must call
        // notifyDataSetChanged.
        this.dates = dates;
    }

    @Override
    public int getCount() {
        if (dates != null) {
            // Example: with footerMinHeight 510 and an item height of 120, 3 dates fill 360 and
            // the footer gets 150, while 5 dates fill 600 and the footer is hidden.
            int totalHeight = dates.size() * dateItemHeight;
            if (totalHeight < footerMinHeight) {
                showFooter = true;
                footerHeight = footerMinHeight - totalHeight;
            } else {
                showFooter = false;
            }
            // The count always includes one extra position for the footer, even when the footer is
            // hidden.
            return dates.size() + 1;
        }
        // With no list, the footer alone fills the whole minimum height.
        showFooter = true;
        footerHeight = footerMinHeight;
        return 1;
    }

    @Override
    public Object getItem(int position) {
        if (this.dates != null && position >= 0 && position < dates.size()) {
            return this.dates.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        if (showFooter) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // This calls getCount again, which also refreshes showFooter and footerHeight.
        if (position == getCount() - 1) { // the last item is the footer view
            return this.footerViewType;
        }
        return this.normalViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int viewType = this.getItemViewType(position);

        if (viewType == this.normalViewType) {
            final com.belmenex.easylove.model.Dating dating = (com.belmenex.easylove.model.Dating) this.getItem(position);
            // A footer view has a null tag, so it is never reused as a row; a new row is inflated
            // and given a holder instead.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(this.owner.context).inflate(R.layout.listview_item_date, parent, false);
                DateViewHolder holder = new DateViewHolder(this.owner);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.date_avatar);
                com.belmenex.easylove.model.User.showAvatar(dating != null ? dating.user : null, holder.avatar);
                holder.avatar.setOnClickListener(new AvatarClickListener(this));

                holder.subjectText = (TextView) convertView.findViewById(R.id.date_subject_tv);
                holder.timeText = (TextView) convertView.findViewById(R.id.date_time_tv);
                holder.whoPayText = (TextView) convertView.findViewById(R.id.date_whopay_tv);
                holder.genderText = (TextView) convertView.findViewById(R.id.date_gender_tv);
                holder.genderIcon = (ImageView) convertView.findViewById(R.id.date_gender_iv);
                holder.cityText = (TextView) convertView.findViewById(R.id.date_city_tv);
                holder.feedIcon = (ImageView) convertView.findViewById(R.id.feed_iv);

                holder.thumbUpNumText = (TextView) convertView.findViewById(R.id.date_thumbup_num_tv);
                holder.attendNumText = (TextView) convertView.findViewById(R.id.date_attend_num_tv);
                holder.contentContainer = convertView.findViewById(R.id.date_content_container);

                // Listeners are created once for each inflated row. They take the Dating to act on
                // from the view tags set during binding, so a recycled row acts on its current
                // date.
                holder.feedIcon.setOnClickListener(new ItemMenuClickListener(this));
                holder.contentContainer.setOnClickListener(new DetailClickListener(this));

                convertView.setTag(holder);
            }

            final DateViewHolder viewHolder = (DateViewHolder) convertView.getTag();

            // For row positions getItem is always in range, so this check only guards against a
            // null element in the list.
            if (dating != null) { // filled data
                viewHolder.subjectText.setText(dating.subject);
                viewHolder.timeText.setText(AppUtils.formatDate(dating.datingTime, AppUtils.shortDateFormat));
                viewHolder.whoPayText.setText(dating.payment);
                viewHolder.genderIcon.setImageResource(dating.gender == com.belmenex.easylove.model.Gender.Male ? R.drawable.ic_gender_male
                        : (dating.gender == com.belmenex.easylove.model.Gender.Female ? R.drawable.ic_gender_female
                        : R.drawable.ic_gender_nolimit));
                viewHolder.cityText.setText(dating.city);
                viewHolder.feedIcon.setTag(dating);

                // AttendResultRunnable and ThumbUpResultRunnable raise these count fields before
                // they ask for a redraw.
                viewHolder.thumbUpNumText.setText(dating.upNum + "");
                viewHolder.attendNumText.setText(dating.applyNum + "");
                viewHolder.contentContainer.setTag(dating);

                if (dating.user != null) { // first set avatar
                    viewHolder.avatar.setTag(dating.user);
                    String avatarUrl = null;
                    com.belmenex.easylove.model.Picture avatarPic = dating.user.getMainPicture();
                    if (avatarPic != null) {
                        avatarUrl = avatarPic.getServerUrl();
                    }
                    final CircleImageView avatarTag = viewHolder.avatar;
                    final com.belmenex.easylove.model.User ownerTag = dating.user;
                    // Only a URL that isHttpUrl accepts is downloaded; for any other URL,
                    // showAvatar draws the avatar directly.
                    if (AppUtils.isHttpUrl(avatarUrl)) {
                        ImageLoaderHelper.getInstance(this.owner.context).loadImage(avatarUrl, null, this.avatarWidth,
                                this.avatarHeight, new AvatarLoadCallback(this, avatarTag, ownerTag));
                    } else {
                        com.belmenex.easylove.model.User.showAvatar(ownerTag, avatarTag);
                    }
                } else {
                    // Clearing the tag and the image stops a recycled row from showing or opening
                    // the previous date's user.
                    viewHolder.avatar.setTag(null);
                    viewHolder.avatar.setImageDrawable(null);
                }
            }

        } // endif viewType == normalViewType

        if (viewType == this.footerViewType) {
            // A row view carries a holder tag and cannot be reused here, so a plain View is
            // created for the footer.
            if (convertView == null || convertView.getTag() != null) {
                convertView = new View(this.owner.context);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
            }
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            // A hidden footer keeps its position with a height of zero, because getCount always
            // counts it.
            if (showFooter) {
                params.height = footerHeight;
            } else {
                params.height = 0;
            }
            convertView.setLayoutParams(params);
        }

        return convertView;
    }


}
