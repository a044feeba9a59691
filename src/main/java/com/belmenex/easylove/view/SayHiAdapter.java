/*
 * Builds each say-hi conversation row from that conversation's TypedMessage: the peer's name or
 * nickname, a label or the body, the time, an unread badge, the reply colour and the avatar. The
 * conversations, the loaded users, the click listener and the avatar size come from
 * ChatHistoryAdapter, and setData adds the set of highlighted peers. The avatar request is kept in
 * the row's SayHiViewHolder so that a reused row either keeps a request for the same URL or
 * cancels it first. SayHiImageLoadListener then writes the result into that row's avatar view.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;
import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.MessageCategory;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.ImageLoaderHelper;

import java.util.Map;
import java.util.Set;

/**
 * List of say-hi conversations. Conversations whose peer is in the highlight set get the selected
 * reply colour and are marked as already replied.
 */
public class SayHiAdapter extends ChatHistoryAdapter {
    /**
     * Login names of highlighted peers. It is null until setData is called, and isHighlighted then
     * returns false. Names are matched as the message carries them, before stripDomain.
     */
    private Set highlightSet;
    private int selectedColor;
    private int normalColor;

    public SayHiAdapter(Context context, MessageClickListener listener, Map conversations) {
        super(context, listener, conversations);
        Resources resources = context.getResources();
        // selectedColor is the reply text colour for highlighted rows, and normalColor is used for
        // all other rows.
        this.selectedColor = resources.getColor(R.color.say_hi_replay_default);
        this.normalColor = resources.getColor(R.color.basic_style_color);
    }

    public void setData(Map conversations, Set highlights) {
        // The set is stored first, so it is already in place when setConversations runs.
        this.highlightSet = highlights;
        super.setConversations(conversations);
    }

    public boolean isHighlighted(String personCode) {
        return this.highlightSet == null ? false : this.highlightSet.contains(personCode);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Views are looked up once per inflated row and kept in the holder. The default avatar is
        // shown until an image arrives.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.listview_item_say_hi, parent, false);
            SayHiViewHolder holder = new SayHiViewHolder(this);
            holder.avatar = (CircleImageView) view.findViewById(R.id.say_hi_avatar);
            holder.nickname = (TextView) view.findViewById(R.id.say_hi_nickname);
            holder.content = (TextView) view.findViewById(R.id.say_hi_content);
            holder.time = (TextView) view.findViewById(R.id.say_hi_time);
            holder.replay = (TextView) view.findViewById(R.id.say_hi_replay);
            holder.newMsgCount = (TextView) view.findViewById(R.id.new_msg_number_tv);
            this.setDefaultAvatar(holder.avatar);
            view.setTag(holder);
        }

        SayHiViewHolder holder = (SayHiViewHolder) view.getTag();
        TypedMessage message = (TypedMessage) this.getItem(position);
        if (message != null) {
            // the other party of the conversation
            String another = message.getFrom();
            // If the current user sent the message, the peer is the recipient. Otherwise the peer
            // is the sender.
            if (IMClient.getCurrentUser().getLoginName().equals(another)) {
                another = message.getTo();
            }

            holder.nickname.setText(User.stripDomain(another));
            final ImageView imageView = holder.avatar;
            imageView.setTag(message);
            // All avatars share one click listener, so the row's message is put on the avatar's
            // tag for it.
            imageView.setOnClickListener(this.itemClickListener);
            User user = findUser(this.users, another);
            // Without a known user, the row keeps the login name and shows the default avatar.
            boolean isHighlighted = this.isHighlighted(another);
            if (!isHighlighted) {
                holder.replay.setTextColor(this.normalColor);
            } else {
                holder.replay.setTextColor(this.selectedColor);
            }

            // The highlight state (already replied) is kept on the message as its second value,
            // which the row click passes on as the quick-replied flag.
            message.setSecond(Boolean.valueOf(isHighlighted));
            if (user != null) {
                holder.nickname.setText(user.getNickname());
            }
            // A null count leaves the badge as the recycled row had it.
            if (message.getFirst() != null) {
                // A positive count shows the badge. Zero or a negative count hides it.
                if (((Integer) message.getFirst()).intValue() > 0) {
                    holder.newMsgCount.setVisibility(View.VISIBLE);
                } else {
                    holder.newMsgCount.setVisibility(View.GONE);
                }
            }

            String content = message.getBody();
            // For these two message types, fixed label text replaces the message body.
            if (message.getMessageType() == MessageCategory.Say_Hi) {
                content = "打招呼";
            } else if (message.getMessageType() == MessageCategory.Quick_Replay_Say_Hi) {
                content = "快速回复";
            }

            holder.content.setText(content);
            AppUtils.setEmojiText(holder.content, 0, false);
            holder.time.setText(AppUtils.formatDate(message.getTime(), AppUtils.shortDateFormat));
            String url = null;
            // url stays null when the user is unknown or has no main picture.
            if (user != null && user.getMainPicture() != null) {
                url = user.getMainPicture().getServerUrl();
            }

            // A request whose URL equals the URL is kept, and the row is returned as
            // is. Otherwise it is cancelled and dropped.
            if (holder.imageRequest != null) {
                String uriStr = holder.imageRequest.getUrl();
                // A null url never equals the old URL, so the old request is cancelled. On a match
                // the row returns here after its text has already been updated, so only the image
                // step is skipped.
                if (uriStr.equals(url)) {
                    return view;
                }

                holder.imageRequest.cancel();
                holder.imageRequest = null;
            }

            // A url that AppUtils.isHttpUrl rejects gets the default avatar, and no request is
            // left in the holder.
            if (AppUtils.isHttpUrl(url)) {
                holder.imageRequest = ImageLoaderHelper.getInstance(this.context).loadImage(url, null, this.avatarWidth, this.avatarHeight, new SayHiImageLoadListener(this, imageView));
            } else {
                this.setDefaultAvatar(imageView);
            }
        }

        return view;
    }
}
