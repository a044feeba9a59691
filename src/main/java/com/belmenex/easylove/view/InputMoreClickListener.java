/*
 * Forwards a tap on the input bar's more button to the input view's ChatInputActionListener, when
 * one is set.
 */
package com.belmenex.easylove.view;

import android.view.View;

class InputMoreClickListener implements View.OnClickListener {

    final ChatInputView inputView;

    InputMoreClickListener(ChatInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        if (inputView.listener != null)
            inputView.listener.onMoreClick();
    }
}
