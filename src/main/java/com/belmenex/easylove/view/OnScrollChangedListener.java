/*
 * Reports the new and old scroll offsets of an ObservableScrollView.
 */
package com.belmenex.easylove.view;

public interface OnScrollChangedListener {
	void onScrollChanged(ObservableScrollView view, int l, int t, int oldl,
			int oldt);
}
