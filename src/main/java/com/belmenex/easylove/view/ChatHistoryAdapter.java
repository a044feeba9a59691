/*
 * Builds the conversation list. For each conversation in a map, the last message stands for the
 * thread and carries its unread count, and the rows are sorted newest first. Setting
 * conversations, in the constructor or through setConversations, rebuilds these rows and then
 * sends one request for the peers' user info. ChatListCallback stores the returned users, and a
 * RefreshRunnable redraws the list on the UI thread. getView fills a recycled row through
 * ChatHistoryViewHolder. It shows the peer's stripped login name until that User arrives, then the
 * nickname and an avatar loaded over HTTP, falling back to a default drawable.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;
import com.belmenex.easylove.R;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.MessageCategory;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.api.request.GetUsersInfoRequest;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatHistoryAdapter extends BaseAdapter {

    protected MessageClickListener clickListener;
    protected Context context;

    /**
     * Latest message of each conversation, newest first, as built by buildLatestMessages; getView
     * casts each item to TypedMessage.
     */
    protected List messages;

    protected View.OnClickListener itemClickListener = new ChatHistoryClickListener(this);
    /**
     * Users returned by the info request. It is null until ChatListCallback sets it, so rows start
     * with the default avatar and the stripped login name.
     */
    protected List users;
    protected int avatarWidth;
    protected int avatarHeight;
    /**
     * Maps a conversation key to its message list; the last element of each list is taken as that
     * conversation's latest message.
     */
    protected Map conversations;

    public ChatHistoryAdapter(Context context, MessageClickListener clickListener, Map conversations) {
        this.context = context;
        this.clickListener = clickListener;
        Resources resources = context.getResources();
        avatarWidth = resources.getDimensionPixelSize(R.dimen.listview_item_avatar_width);
        avatarHeight = resources.getDimensionPixelSize(R.dimen.listview_item_avatar_height);
        this.conversations = conversations;
        messages = buildLatestMessages();
        loadMissingUsers();
    }

    /**
     * Counts messages not sent by the logged-in user and not archived. Example: three messages,
     * one own and two incoming of which one is archived, gives 1.
     */
    private static Integer countUnread(List messages) {
        int count = 0;
        for (TypedMessage msg : (List<TypedMessage>) messages) {
            if (!IMClient.getCurrentUser().getLoginName().equals(msg.getFrom())
                    && !msg.isArchived()) {
                count++;
            }
        }
        return Integer.valueOf(count);
    }

    /**
     * Linear search by exact login name. Returns the first match, or null when the list is null or
     * holds no match.
     */
    public User findUser(List users, String loginName) {
        if (users != null) {
            for (User user : (List<User>) users) {
                if (user.getLoginName().equals(loginName)) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Each conversation list must be non-empty, because get(size() - 1) on an empty list throws
     * IndexOutOfBoundsException. The unread count is stored on the latest message through
     * setFirst, and getView reads it back through getFirst.
     */
    protected List buildLatestMessages() {
        List messages = new ArrayList();
        if (conversations != null) {
            for (Object nameObj : conversations.keySet()) {
                String name = (String) nameObj;
                List convers = (List) conversations.get(name);
                TypedMessage latest = (TypedMessage) convers.get(convers.size() - 1);
                latest.setFirst(countUnread(convers));
                messages.add(latest);
            }
            // Sorted newest first, so the most recent conversation is row 0.
            Collections.sort(messages, new HistoryTimeComparator(this));
        }
        return messages;
    }

    /**
     * A Female logged-in user gets the male drawable; any other gender gets the female one.
     */
    protected void setDefaultAvatar(ImageView imageView) {
        if (IMClient.getCurrentUser().getGender() == Gender.Female) {
            imageView
                    .setImageResource(R.drawable.ic_avatar_male);
        } else {
            imageView
                    .setImageResource(R.drawable.ic_avatar_female);
        }

    }

    /**
     * Does not call notifyDataSetChanged itself; the redraw comes when ChatListCallback posts its
     * refresh after a successful user request.
     */
    public void setConversations(Map conversations) {
        this.conversations = conversations;
        messages = buildLatestMessages();
        loadMissingUsers();
    }

    /**
     * Collects the peer of each latest message: the recipient when the logged-in user sent it,
     * otherwise the sender. Names are not deduplicated. With no messages nothing is sent. A failed
     * response leaves users unchanged, since ChatListCallback only stores users from an ok
     * response.
     */
    public void loadMissingUsers() {
        List loginNames = new ArrayList();
        if (messages != null) {
            for (Object messageObj : messages) {
                TypedMessage msg = (TypedMessage) messageObj;
                String from = msg.getFrom();
                String to = msg.getTo();
                if (IMClient.getCurrentUser().getLoginName().equals(from)) {
                    loginNames.add(to);
                } else {
                    loginNames.add(from);
                }
            }
        }
        if (loginNames.size() > 0) {
            GetUsersInfoRequest req = new GetUsersInfoRequest();
            req.setLoginNames(loginNames);
            AppUtils.getDefaultConfig().send(context, req, new ChatListCallback(this));
        }
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return messages != null ? messages.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none can be reused. The holder keeps the looked-up child
        // views so that recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_chat_history, parent, false);
            ChatHistoryViewHolder holder = new ChatHistoryViewHolder(this);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.chat_history_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.chat_history_nickname);
            holder.content = (TextView) convertView.findViewById(R.id.chat_history_content);
            holder.time = (TextView) convertView.findViewById(R.id.chat_history_time);
            holder.newMessageCount = (TextView) convertView.findViewById(R.id.new_msg_number_tv);

            // 处理默认头像
            setDefaultAvatar(holder.avatar);
            convertView.setTag(holder);

        }

        ChatHistoryViewHolder holder = (ChatHistoryViewHolder) convertView.getTag();
        TypedMessage message = (TypedMessage) getItem(position);
        if (message != null) {
            String from = message.getFrom();
            String name = from;
            // The peer is the recipient for own messages and the sender otherwise; the same name
            // is later used to look the User up.
            if (IMClient.getCurrentUser().getLoginName().equals(from)) {
                name = message.getTo();
            }
            holder.nickname.setText(User.stripDomain(name));
            // 统计未读消息数
            if (message.getFirst() != null) {
                int cnt = ((Integer) message.getFirst()).intValue();
                // Counts of 100 and above show as 99+. For example, 7 shows 7, and 0 hides the
                // badge.
                if (cnt > 0) {
                    String text = cnt + "";
                    if (cnt >= 100) text = "99+";
                    holder.newMessageCount.setVisibility(View.VISIBLE);
                    holder.newMessageCount.setText(text);
                } else {
                    holder.newMessageCount.setVisibility(View.GONE);
                }
            }

            ImageView imageView = holder.avatar;
            // ChatHistoryClickListener reads a TypedMessage back from the tag of the clicked view.
            imageView.setTag(message);

            String content = message.getBody();
            // Say-hi and quick-reply say-hi messages show fixed labels ("say hello" and "quick
            // reply") instead of their body.
            if (message.getMessageType() == MessageCategory.Say_Hi) {
                content = "打招呼";
            } else if (message.getMessageType() == MessageCategory.Quick_Replay_Say_Hi) {
                content = "快速回复";
            }
            holder.content.setText(content);
            AppUtils.setEmojiText(holder.content, 0, false);

            holder.time.setText(AppUtils.formatDate(message.getTime(), AppUtils.shortDateFormat));

            User user = findUser(users, name);
            if (user != null) {
                holder.nickname.setText(user.getNickname()); // 设置呢称

                String avatarUrl = null;
                if (user.getMainPicture() != null) {
                    avatarUrl = user.getMainPicture().getServerUrl();
                }

                // When the held request's URL equals the new URL, the row is left as it is.
                // Otherwise it is cancelled and the reference is dropped before a new load.
                if (holder.loadRequest != null) {
                    if (holder.loadRequest.getUrl().equals(avatarUrl)) {
                        // All text fields are already set at this point, so returning here only
                        // keeps the existing load for the avatar.
                        return convertView;
                    } else {
                        holder.loadRequest.cancel();
                        holder.loadRequest = null;
                    }
                }

                // Only http URLs are loaded; a null or other URL shows the default avatar, and any
                // earlier request has already been cancelled above.
                if (AppUtils.isHttpUrl(avatarUrl)) {
                    holder.loadRequest = ImageLoaderHelper.getInstance(context).loadImage(avatarUrl, null, avatarWidth, avatarHeight, new ChatHistoryAvatarLoadListener(this, imageView));
                } else {
                    setDefaultAvatar(imageView);
                }
            } else {
                // Until the peer's info is known, the row shows the default avatar.
                if (holder.loadRequest != null) {
                    holder.loadRequest.cancel();
                    holder.loadRequest = null;
                }
                setDefaultAvatar(imageView);
            }
        }
        return convertView;
    }
}
