/*
 * Loads the saved conversation off the UI thread and prepends it to the chat list. doInBackground
 * reads the messages between the IM user and CurrentUserHolder's login name, sorts them oldest
 * first and resends any still pending. onPostExecute inserts them at index 0, so messages already
 * shown stay after the history, then scrolls to the bottom. An empty history or a finishing
 * activity returns null and leaves the list unchanged.
 */
package com.belmenex.easylove.activity;

import android.os.AsyncTask;

import com.belmenex.easylove.db.ChatMessageHelper;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.chat.MessageStatus;
import com.belmenex.easylove.chat.TypedMessage;
import com.belmenex.easylove.util.CurrentUserHolder;

import java.util.Collections;
import java.util.List;

// 加载聊天历史记录异步任务
class LoadMessagesTask extends AsyncTask<Void, Void, List<TypedMessage>> {

    // 所在的活动
    final ChatActivity activity;

    LoadMessagesTask(ChatActivity activity) {
        this.activity = activity;
    }

    // 加载消息
    protected List<TypedMessage> loadMessages(Void... param) {
        List<TypedMessage> typedMessages = null;
        // 判断是否正在退出
        if (!activity.isFinishing()) {
            String myId = IMClient.getCurrentUser().getLoginName();

            String buddyId = CurrentUserHolder.getCurrentUser().getLoginName();

            // 查找历史聊天记录
            typedMessages = ChatMessageHelper.getConversationMessages(activity.getApplicationContext(), myId, buddyId, null);
            // Ascending by timestamp, so times 300, 100 and 200 become 100, 200, 300.
            Collections.sort(typedMessages, new MessageTimeComparator(this));
            if (typedMessages.size() != 0) {
                for (TypedMessage typedMessage : typedMessages) {
                    if (typedMessage.getSendStatus() == MessageStatus.SendPending) {
                        // Pending messages are resent here, on the background thread, before the
                        // list is returned.
                        IMClient.getInstance().sendMessage(typedMessage, false);
                    }
                }
                return typedMessages;
            }
        }

        // 没有历史记录
        return null;
    }

    protected void showMessages(List<TypedMessage> typedMessages) {
        // isFinishing is checked again because the activity may have started closing while the
        // query ran.
        if (typedMessages != null && !activity.isFinishing()) {
            // 将结果加入消息列表
            activity.messageList.addAll(0, typedMessages);
            activity.chatAdapter.notifyDataSetChanged();
            activity.chatListView.setSelection(activity.chatAdapter.getCount() - 1);
        }
    }

    @Override
    protected List<TypedMessage> doInBackground(Void... param) {
        return loadMessages(param);
    }

    @Override
    protected void onPostExecute(List<TypedMessage> result) {
        showMessages(result);
    }

}
