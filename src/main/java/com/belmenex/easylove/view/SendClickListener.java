/*
 * On send, passes the input field and its text to the input view's listener. Blank text or a
 * missing listener sends nothing, and the field is not cleared here.
 */
package com.belmenex.easylove.view;

import android.view.View;

import com.belmenex.easylove.util.AppUtils;

class SendClickListener implements android.view.View.OnClickListener {

    final ChatInputView inputView;

    SendClickListener(ChatInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        String text = inputView.inputEditText.getText().toString();
        if (inputView.listener != null && !AppUtils.isBlank(text))
            inputView.listener.onSendText(inputView.inputEditText, text);
    }
}
