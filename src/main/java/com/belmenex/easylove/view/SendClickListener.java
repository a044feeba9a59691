package com.belmenex.easylove.view;

import android.view.View;

import com.belmenex.easylove.util.AppUtils;

/**
 * Sends the input text; blank text and a missing listener mean nothing is passed on.
 */
class SendClickListener implements android.view.View.OnClickListener {

    final ChatInputView inputView;

    SendClickListener(ChatInputView chatinputview) {
        inputView = chatinputview;
    }

    @Override
    public void onClick(View view) {
        String obj = inputView.inputEditText.getText().toString();
        if (inputView.listener != null && !AppUtils.isBlank(obj))
            inputView.listener.onSendText(inputView.inputEditText, obj);
    }
}
