/*
 * Handles clicks on emoji images. The clicked view's tag holds its EmojiIcon, which is passed to
 * the EmojiView's OnEmojiSelectedListener. When no listener is set, nothing happens.
 */
package com.belmenex.easylove.view;

import android.view.View;

import com.belmenex.easylove.emoji.EmojiIcon;

class EmojiItemClickListener implements View.OnClickListener {
    final EmojiPagerAdapter adapter;

    EmojiItemClickListener(EmojiPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.emojiView.listener != null) {
            // EmojiPagerAdapter sets this tag on every emoji image, so the cast holds for views it
            // created.
            EmojiIcon emojiIcon = (EmojiIcon) view.getTag();
            this.adapter.emojiView.listener.onEmojiSelected(emojiIcon);
        }
    }
}
