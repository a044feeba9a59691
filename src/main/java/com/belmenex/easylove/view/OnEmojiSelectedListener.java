/*
 * Receives the emoji icon that was tapped in an EmojiView page.
 */
package com.belmenex.easylove.view;

import com.belmenex.easylove.emoji.EmojiIcon;

public interface OnEmojiSelectedListener {
	void onEmojiSelected(EmojiIcon emojiIcon);
}
