/*
 * Chat input bar with camera, emoji and send buttons, a text field and an emoji panel. Each
 * control is wired to a listener object built with this view. Those listeners reach the shared
 * state through package-visible fields: the edit text, the emoji panel, the current input kept in
 * inputText by a text watcher, and the ChatInputActionListener set by setListener.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belmenex.easylove.R;

public class ChatInputView extends LinearLayout {

	private static String TAG = ChatInputView.class.getSimpleName();

	/**
	 * Receives the bar's input actions. It stays null until setListener is called.
	 */
	ChatInputActionListener listener;
	private View cameraButton;
	private View emojiButton;
	private View sendButton;
	EditText inputEditText;
	EmojiView emojiView;

	/**
	 * Holds the field's text as last recorded here or by the text watcher.
	 */
	String inputText;

	public ChatInputView(Context context) {
		this(context, null);
	}

	public ChatInputView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChatInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.chat_input_bar, this,
				true);
		cameraButton = this.findViewById(R.id.input_camera);
		emojiButton = this.findViewById(R.id.input_emoji);
		sendButton = this.findViewById(R.id.input_send);
		inputEditText = (EditText) this.findViewById(R.id.input_edittext);
		emojiView = (EmojiView) this.findViewById(R.id.input_emoji_container);
		if (cameraButton != null) {
			cameraButton.setOnClickListener(new InputMoreClickListener(this));
		}
		// emojiView is used without the null check the buttons get, so the layout must contain
		// input_emoji_container. EmojiView.setup also needs the context to be an Activity.
		emojiView.setup(context, new EmojiSelectListener(this));
		if (sendButton != null) {
			sendButton.setOnClickListener(new SendClickListener(this));
		}
		if (inputEditText != null) {
			inputEditText.addTextChangedListener(new InputTextWatcher(this));
			// Seeds inputText with any text the layout already holds, so it is set before the
			// first edit.
			inputText = inputEditText.getText().toString();
		}
		if (emojiButton != null) {
			emojiButton.setOnClickListener(new EmojiToggleClickListener(this));
		}
	}

	public ChatInputActionListener getListener() {
		return listener;
	}

	public void setListener(ChatInputActionListener listener) {
		this.listener = listener;
	}
}
