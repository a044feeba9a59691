/*
 * Inserts a selected emoji into the chat input as an <emoji>id</emoji> tag at the cursor, then
 * re-renders the field's emoji from that position.
 */
package com.belmenex.easylove.view;

import android.text.Editable;

import com.belmenex.easylove.emoji.EmojiIcon;
import com.belmenex.easylove.util.AppUtils;

class EmojiSelectListener implements OnEmojiSelectedListener {

    final ChatInputView inputView;

    EmojiSelectListener(ChatInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onEmojiSelected(EmojiIcon emoji) {
        int start = inputView.inputEditText.getSelectionStart();
        Editable editable = inputView.inputEditText.getText();
        // Inserting at the selection start leaves any selected text in place, with the tag placed
        // before it.
        editable.insert(start, (new StringBuilder()).append("<emoji>").append(emoji.getId()).append("</emoji>")
                .toString());
        AppUtils.setEmojiText(inputView.inputEditText, start, true);
    }
}
