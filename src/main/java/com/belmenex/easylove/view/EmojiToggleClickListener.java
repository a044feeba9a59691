/*
 * Toggles the emoji panel: any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, and
 * VISIBLE becomes GONE so the panel frees its space.
 */
package com.belmenex.easylove.view;

import android.view.View;

class EmojiToggleClickListener implements android.view.View.OnClickListener {

    final ChatInputView inputView;

    EmojiToggleClickListener(ChatInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View view) {
        if (inputView.emojiView.getVisibility() != View.VISIBLE)
            inputView.emojiView.setVisibility(View.VISIBLE);
        else
            inputView.emojiView.setVisibility(View.GONE);
    }
}
