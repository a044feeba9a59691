/*
 * Runnable that shows a long send-failure toast on the chat message listener's activity. It must
 * run on the UI thread, because Toast needs a looper.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

class SendFailToast implements Runnable {
    final ChatMessageStateListener owner;

    SendFailToast(ChatMessageStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.activity, "send fail", Toast.LENGTH_LONG).show();
    }
}
