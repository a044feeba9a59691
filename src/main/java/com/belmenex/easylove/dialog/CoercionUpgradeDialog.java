/*
 * Upgrade dialog built on MessageDialog with its own layout, which a caller moves through four
 * states: idle, downloading, waiting and error. setState changes the OK button's text, color and
 * enabled flag and the progress bar's visibility. updateProgress writes a percentage into the
 * message view and fills the bar during a download. getState returns the last state that setState
 * accepted.
 */
package com.belmenex.easylove.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;

import com.belmenex.easylove.R;

public class CoercionUpgradeDialog extends MessageDialog {

	public static int STATE_IDLE = 0;
	public static int STATE_DOWNLOADING = 1;
	public static int STATE_WAITING = 2;
	public static int STATE_ERROR = 3;

	private int state = STATE_IDLE;
	/**
	 * Java runs this initializer after the MessageDialog constructor returns, so the layout must
	 * already be set by then for the lookup to find the bar.
	 */
	protected ProgressBar progressBar = (ProgressBar) findViewById(R.id.upgrade_progress_bar);
	private String promptText; 
	protected int textColor; 
	
	public CoercionUpgradeDialog(Context context, String okPrompt, String cnclPrompt,
			String titlePrompt, String messagePrompt, MessageCallback callback) {
		super(context, okPrompt, cnclPrompt, titlePrompt, messagePrompt, true, callback);
		
		Resources resources = context.getResources();
		promptText = resources.getString(R.string.prompt_to_install);
		textColor = resources.getColor(R.color.dialog_delete_text_color);
	}

	@Override
	protected int getLayout() {
		return R.layout.dialog_coercion_upgrade;
	}

	/**
	 * Values other than the four constants are ignored and leave the state unchanged. WAITING only
	 * re-enables the button and resets its color, keeping the text and bar left by the previous
	 * state.
	 */
	public void setState(int state) {
		if (state == STATE_IDLE) {
			okButton.setTextColor(textColor);
			progressBar.setVisibility(View.GONE);
			okButton.setText(okText);
			okButton.setEnabled(true);
			this.state = STATE_IDLE;
		} else if (state == STATE_DOWNLOADING) {
			messageView.setText("0%");
			okButton.setTextColor(textColor);
			progressBar.setVisibility(View.VISIBLE);
			okButton.setText(promptText);
			// 下载状态下禁止按钮可用
			okButton.setEnabled(false);
			this.state = STATE_DOWNLOADING;
		} else if (state == STATE_WAITING) {
			okButton.setTextColor(textColor);
			okButton.setEnabled(true);
			this.state = STATE_WAITING;
		} else if (state == STATE_ERROR) {
			okButton.setEnabled(true);
			okButton.setText(R.string.retry);
			okButton.setTextColor(Color.RED);
			progressBar.setVisibility(View.GONE);
			messageView.setText(R.string.upgrade_error);
			this.state = STATE_ERROR;
		}
	}

	/**
	 * The text is progress plus a percent sign whatever max is, so it reads as a true percentage
	 * only when max is 100; e.g. max 200 and progress 50 show 50% with the bar a quarter full.
	 */
	public void updateProgress(int max, int progress) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(new StringBuilder().append(progress).append("%")
				.toString());
		progressBar.setMax(max);
		progressBar.setProgress(progress);
	}

	public int getState() {
		return state;
	}
}
