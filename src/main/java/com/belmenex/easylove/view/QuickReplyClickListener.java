/*
 * Handles the quick-reply button of the chat list. Only when the adapter has a quick-reply
 * listener does it notify that listener and then send a say-hi trace request. Without one, a tap
 * does nothing.
 */
package com.belmenex.easylove.view;

import android.view.View;

import com.belmenex.easylove.api.request.SayHiTraceRequest;
import com.belmenex.easylove.util.AppUtils;

class QuickReplyClickListener implements android.view.View.OnClickListener {

    final ChatListViewAdapter adapter;

    QuickReplyClickListener(ChatListViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.quickReplyListener != null) {
            adapter.quickReplyListener.onComplete();
            SayHiTraceRequest req = new SayHiTraceRequest();
            AppUtils.getDefaultConfig().send(adapter.context, req, new QuickReplyCallback(this));
        }
    }
}
