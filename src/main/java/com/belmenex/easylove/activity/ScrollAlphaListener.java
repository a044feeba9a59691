/*
 * Fades in the background of BuddyDetailActivity's backBar as the page scrolls. The given color
 * keeps its red, green and blue, and only its alpha follows the scroll position.
 */
package com.belmenex.easylove.activity;

import android.graphics.Color;

import com.belmenex.easylove.view.ObservableScrollView;
import com.belmenex.easylove.view.OnScrollChangedListener;

class ScrollAlphaListener implements OnScrollChangedListener {

	final BuddyDetailActivity activity;

	private final int color;

	ScrollAlphaListener(BuddyDetailActivity activity, int color) {
		this.activity = activity;
		this.color = color;
	}

	@Override
	public void onScrollChanged(ObservableScrollView v, int l, int t, int oldl, int oldt) {
		int contentHeight = this.activity.contentView.getHeight();
		int screenHeight = this.activity.rootView.getHeight();
		// With content 2000 px tall in a 1000 px root, offset is 1000; scrollY 500 gives alpha
		// 127, and anything past the offset clamps to 255. If offset is 0, the float division
		// gives infinity or NaN, which the cast and clamps turn into 255 or 0.
		int offset = contentHeight - screenHeight;
		float scrollPos = v.getScrollY();
		// The title bar becomes more opaque the further the content is scrolled.
		int alpha = (int) ((scrollPos / offset) * 255);
		if (alpha > 255) {
			alpha = 255;
		}
		if (alpha < 0) {
			alpha = 0;
		}
		int changeColor = Color.argb(alpha, Color.red(this.color), Color.green(this.color), Color.blue(this.color));
		if (this.activity.backBar != null) {
			if (alpha >= 255) {
				this.activity.backBar.setBackgroundColor(changeColor);
			} else {
				this.activity.backBar.setBackgroundColor(changeColor);
			}
			// invalidate asks for a redraw with the new color.
			this.activity.backBar.invalidate();
		}
	}
}
