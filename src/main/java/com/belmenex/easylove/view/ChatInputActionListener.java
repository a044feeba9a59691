/*
 * Callbacks from the chat input bar, for its more button and for sending text.
 */
package com.belmenex.easylove.view;

import android.widget.EditText;

public interface ChatInputActionListener {

    public abstract void onMoreClick();

    public abstract void onSendText(EditText editText, String text);
}
