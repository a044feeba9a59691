package com.belmenex.easylove.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.belmenex.easylove.util.AppUtils;

/**
 * Re-renders emoji only when the plain text changes. inputText is updated first, so a nested
 * callback carrying the same text stops here.
 */
class InputTextWatcher implements TextWatcher {

    final ChatInputView inputView;

    InputTextWatcher(ChatInputView chatinputview) {
        inputView = chatinputview;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // inputText must not be null.
        if (!inputView.inputText.equals(editable.toString())) {
            inputView.inputText = editable.toString();
            int start = inputView.inputEditText.getSelectionStart();
            AppUtils.setEmojiText(inputView.inputEditText, start, false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
