/*
 * Shows one conversation as chat bubbles: incoming messages use the left layout and the logged-in
 * user's messages use the right layout. When enabled, a quick-reply button row follows them. A
 * row's side comes from comparing the sender's bare address with the logged-in login name. Avatars
 * start as gender-based drawables and are replaced once the sender's User is known. The
 * replacement comes from avatarCache, from the local main picture for own messages, or from a
 * server URL through ImageLoaderHelper. User info is fetched by requestUsers, which
 * notifyDataSetChanged calls after each redraw; requestingUsers blocks a new request while it is
 * set.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.GetUsersInfoRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.MessageStatus;
import com.belmenex.easylove.chat.MessageType;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CurrentUserHolder;
import com.belmenex.easylove.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Chat rows for one conversation, plus an optional quick-reply row at the end. View types are 0
 * for incoming messages, 1 for own messages and 2 for quick reply.
 */
public class ChatListViewAdapter extends BaseAdapter {

    private static String TAG = "ChatListViewAdapter";
    Context context;
    int avatarWidth;
    int avatarHeight;
    /**
     * Bitmaps keyed by a message's from value, the same key handed to ImageLoadTask and
     * AvatarCacheLoadCallback. getView shows a cached bitmap before starting any load.
     */
    Map avatarCache;
    private List messages;
    /**
     * Users found by requestUsers; getView matches them against each message's from value.
     */
    List<User> users;
    /**
     * Set when a user request is sent; while it is true, requestUsers sends nothing.
     */
    boolean requestingUsers;
    SimpleCallback avatarClickListener;
    OnUserLoadedListener userLoadedListener;
    OnCompleteListener quickReplyListener;
    /**
     * Starts true in the constructor, so no quick-reply row exists until
     * setQuickReplyDisabled(false) is called.
     */
    private boolean quickReplyDisabled;

    /**
     * The avatar pixel size comes from the chat dimension resources and is passed to each server
     * image load.
     */
    public ChatListViewAdapter(Context context) {
        quickReplyDisabled = true;
        avatarCache = new HashMap();
        this.context = context;
        Resources resources = context.getResources();
        avatarWidth = resources.getDimensionPixelSize(R.dimen.chat_avatar_width);
        avatarHeight = resources.getDimensionPixelSize(R.dimen.chat_avatar_height);
    }

    /**
     * Returns the first user whose login name equals loginName exactly, or null for a null list or
     * no match.
     */
    public User findUser(List users, String loginName) {
        if (users != null) {
            for (Object userObj : users) {
                User user = (User) userObj;
                if (user.getLoginName().equals(loginName)) {
                    return user;
                }
            }
        }
        return null;
    }

    public void setAvatarClickListener(SimpleCallback listener) {
        avatarClickListener = listener;
    }

    public void setUserLoadedListener(OnUserLoadedListener listener) {
        userLoadedListener = listener;
    }

    public void setQuickReplyListener(OnCompleteListener listener) {
        quickReplyListener = listener;
    }

    /**
     * Stores the list reference as given, so later changes to that list appear on the next redraw.
     */
    public void setMessages(List messages) {
        this.messages = messages;
    }

    public void setQuickReplyDisabled(boolean quickReplyDisabled) {
        this.quickReplyDisabled = quickReplyDisabled;
    }

    public boolean isQuickReplyDisabled() {
        return quickReplyDisabled;
    }

    /**
     * Runs only while fewer than two users are known and requestingUsers is false. It gathers each
     * distinct sender, plus the domain-stripped login name of the user in CurrentUserHolder, then
     * sends one GetUsersInfoRequest answered to UsersLoadListener. Example: messages from a and b
     * with holder user c give [a, b, c]. If users already holds two entries, nothing is sent.
     */
    public void requestUsers() {
        if ((users == null || users.size() < 2) && !requestingUsers) {
            List loginNames = new ArrayList();
            if (messages != null) {
                Iterator it = messages.iterator();
                while (it.hasNext()) {
                    TypedMessage message = (TypedMessage) it.next();
                    String from = message.getFrom();
                    if (!loginNames.contains(from)) {
                        loginNames.add(from);
                    }
                }
            }
            User curUser = CurrentUserHolder.getCurrentUser();
            if (!loginNames.contains(User.stripDomain(curUser.getLoginName()))) {
                loginNames.add(User.stripDomain(curUser.getLoginName()));
            }
            if (loginNames.size() > 0) {
                requestingUsers = true;
                GetUsersInfoRequest req = new GetUsersInfoRequest();
                req.setLoginNames(loginNames);
                AppUtils.getDefaultConfig().send(context, req, new UsersLoadListener(this));
            }
        }
    }

    public List getMessages() {
        return messages;
    }

    /**
     * Redraws without the requestUsers call that the overridden notifyDataSetChanged adds.
     */
    public void refreshList() {
        super.notifyDataSetChanged();
    }

    /**
     * Example: 5 messages with quick reply enabled give 6 rows, the last being the button.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (messages != null) {
            count = messages.size();
        }
        if (!quickReplyDisabled) count++;
        return count;
    }

    @Override
    public Object getItem(int i) {
        Object o = null;
        // When enabled, the last position is the quick-reply row and has no message, so it returns
        // null. Out-of-range positions and a null list also give null.
        if ((quickReplyDisabled || i != getCount() - 1) && messages != null && i >= 0 && i < messages.size()) {
            o = messages.get(i);
        }
        return o;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Messages of every content type get the row of their side.
     */
    @Override
    public int getItemViewType(int i) {
        byte index = -1;
        if (!quickReplyDisabled && i == getCount() - 1) {
            // 快速回复
            index = 2;
        } else {
            TypedMessage message = (TypedMessage) getItem(i);
            User user = IMClient.getCurrentUser();
            // Every position other than the quick-reply row must map to a message, and a logged-in
            // user must exist; otherwise this throws, so getCount and messages must agree.
            if (message == null || user == null) {
                throw new IllegalStateException("The message and user can't be null!");
            }
            // parseBareAddress drops any resource part after the slash, so a sender address
            // carrying a resource still matches the bare login name.
            if (StringUtils.parseBareAddress(message.getFrom()).equals(user.getLoginName())) {
                index = 1;
            } else {
                index = 0;
            }
        }
        return index;
    }

    @Override
    public int getViewTypeCount() {
        // Three types exist only when the quick-reply row can appear; view types 0 to 2 must stay
        // below this count.
        int typeCount = 2;
        if (!quickReplyDisabled) typeCount = 3;
        return typeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (type == 2) {
            // The quick-reply row is recognised by its Button tag, so a recycled bubble row is
            // never reused for it.
            if (convertView == null || !(convertView.getTag() instanceof Button)) {
                convertView = inflater.inflate(R.layout.listview_item_chat_quick_reply, null, false);
                Button button = (Button) convertView.findViewById(R.id.quick_reply_btn);
                button.setOnClickListener(new QuickReplyClickListener(this));
                convertView.setTag(button);
            }
        } else {
            // A bubble row is reused only when its tag is a ChatItemHolder. The recycler passes in
            // rows of the same view type, so left and right layouts are not mixed.
            if ((convertView == null || !(convertView.getTag() instanceof ChatItemHolder)) && (type == 0 || type == 1)) {
                if (type == 0) {
                    convertView = inflater.inflate(R.layout.listview_item_chat_left, parent, false);
                } else {
                    convertView = inflater.inflate(R.layout.listview_item_chat_right, parent, false);
                }
                ChatItemHolder holder = new ChatItemHolder(this);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.chat_item_avatar);
                // Only incoming avatars are clickable.
                if (type == 0) holder.avatar.setOnClickListener(new AvatarClickListener(this));
                holder.messageView = (TextView) convertView.findViewById(R.id.chat_item_msg);
                holder.timeView = (TextView) convertView.findViewById(R.id.chat_item_time);
                holder.statusView = (TextView) convertView.findViewById(R.id.chat_item_status);
                convertView.setTag(holder);
            }
            ChatItemHolder chatholder = (ChatItemHolder) convertView.getTag();
            TypedMessage message = (TypedMessage) getItem(position);

            // Cleared first, so statuses and content types without a text below show nothing on a
            // recycled row.
            chatholder.statusView.setText("");
            chatholder.messageView.setText("");
            // Incoming rows get ic_avatar_male for a Female user, and own rows get
            // ic_avatar_female; for any other gender the choice is swapped.
            ImageView imageView = chatholder.avatar;

            // 处理默认头像
            if (type == 0) {
                if (IMClient.getCurrentUser().getGender() == Gender.Female) {
                    imageView
                            .setImageResource(R.drawable.ic_avatar_male);
                } else {
                    imageView
                            .setImageResource(R.drawable.ic_avatar_female);
                }
            } else if (type == 1) {
                if (IMClient.getCurrentUser().getGender() == Gender.Female) {
                    imageView
                            .setImageResource(R.drawable.ic_avatar_female);
                } else {
                    imageView
                            .setImageResource(R.drawable.ic_avatar_male);
                }
            }
            if (message != null) {
                if (message.getContentType() == MessageType.Text) {
                    // Only text messages put a body in the bubble, read from the underlying
                    // packet.
                    chatholder.messageView.setText(message.getPacket().getBody());
                    AppUtils.setEmojiText(chatholder.messageView, 0, false);
                } else if (message.getContentType() == MessageType.Image) {
                }
                chatholder.timeView.setText(AppUtils.formatDate(message.getTime(), AppUtils.shortDateFormat));
                // Status labels: Read reads "message received". SendPending reads "resent
                // successfully" once the delivery status is Sent, and "not sent, still sending"
                // otherwise. Sent reads "sent", and Unknown reads "unknown status". Other statuses
                // keep the cleared text.
                if (message.getSendStatus() == MessageStatus.Read) {
                    chatholder.statusView.setText("接收消息");
                } else if (message.getSendStatus() == MessageStatus.SendPending) {
                    if (message.getDeliveryStatus() == MessageStatus.Sent) {
                        chatholder.statusView.setText("重新发送成功");
                    } else {
                        chatholder.statusView.setText("未发送，继续发送中...");
                    }
                } else if (message.getSendStatus() == MessageStatus.Sent) {
                    chatholder.statusView.setText("已发送");
                } else if (message.getSendStatus() == MessageStatus.Unknown) {
                    chatholder.statusView.setText("未知状态");
                }
                String from = message.getFrom();
                // With no matching User, the gender drawable set above stays.
                User user = findUser(users, from);
                if (user != null) {
                    // A cached bitmap wins over any new load.
                    Bitmap avatarBitmap = (Bitmap) avatarCache.get(from);
                    if (avatarBitmap != null) {
                        imageView.setImageBitmap(avatarBitmap);
                    } else {
                        String avatarUrl;
                        // For the logged-in user's own messages, a local main picture is loaded
                        // from its local URL by ImageLoadTask, and the return skips any server
                        // load.
                        if (IMClient.getCurrentUser().getLoginName().equals(from)) {
                            Picture mainPic = IMClient.getCurrentUser().getMainPicture();
                            if (mainPic != null && mainPic.getLocalUrl() != null) {
                                avatarUrl = mainPic.getLocalUrl();
                                (new ImageLoadTask(this, avatarUrl, from, imageView)).execute(new Void[0]);
                                return convertView;
                            }
                        }

                        avatarUrl = null;
                        if (user.getMainPicture() != null) {
                            avatarUrl = user.getMainPicture().getServerUrl();
                        }

                        // Non-http URLs leave the default drawable.
                        if (AppUtils.isHttpUrl(avatarUrl)) {
                            // When the held request's URL equals the URL, the load already running
                            // is kept. Otherwise it is cancelled and the reference replaced.
                            if (chatholder.imageRequest != null) {
                                if (chatholder.imageRequest.getUrl().equals(avatarUrl)) {
                                    return convertView;
                                }

                                chatholder.imageRequest.cancel();
                                chatholder.imageRequest = null;
                            }

                            // The request is stored on the holder so a later getView for this row
                            // can keep it or cancel it.
                            chatholder.imageRequest = ImageLoaderHelper.getInstance(context).loadImage(avatarUrl, null, avatarWidth, avatarHeight, new AvatarCacheLoadCallback(this, from, imageView));
                            return convertView;
                        }
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Each redraw also asks for users. This does nothing while two or more users are known or
        // a request is marked running; refreshList skips it.
        super.notifyDataSetChanged();
        requestUsers();
    }


}
