/*
 * Writes the chat messages of ChatActivity to the database off the UI thread. doInBackground only
 * delegates to saveMessages, which reads the activity's messageList when the task runs, not when
 * it is built.
 */
package com.belmenex.easylove.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.belmenex.easylove.db.ChatMessageHelper;

// 保存聊天消息异步任务
class SaveMessagesTask extends AsyncTask<Void, Void, Void> {

    // 所在的活动
    final ChatActivity activity;

    /**
     * The context handed to ChatMessageHelper for the write.
     */
    private final Context context;

    SaveMessagesTask(ChatActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Writes the activity's whole messageList through saveMessages with the flag true; the task
     * returns no result and has no onPostExecute.
     */
    protected Void saveMessages(Void... param) {
        // 保存message
        ChatMessageHelper.saveMessages(context, activity.messageList, true);
        return null;
    }

    @Override
    protected Void doInBackground(Void... param) {
        return saveMessages(param);
    }

}
