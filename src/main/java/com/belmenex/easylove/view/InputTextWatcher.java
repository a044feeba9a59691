/*
 * Re-renders emoji in the chat input after edits, using the view's cached inputText to skip
 * callbacks whose text has not changed.
 */
package com.belmenex.easylove.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.belmenex.easylove.util.AppUtils;

class InputTextWatcher implements TextWatcher {

    final ChatInputView inputView;

    InputTextWatcher(ChatInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The cache is updated before formatting, so a callback raised with the same string,
        // including one caused by the formatting, returns at once. inputText must not be null.
        if (!inputView.inputText.equals(editable.toString())) {
            inputView.inputText = editable.toString();
            int start = inputView.inputEditText.getSelectionStart();
            AppUtils.setEmojiText(inputView.inputEditText, start, false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
