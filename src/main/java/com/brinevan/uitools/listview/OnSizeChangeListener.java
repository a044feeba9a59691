/*
 * Callback receiving the new and old width and height when a size changes.
 */
package com.brinevan.uitools.listview;

public interface OnSizeChangeListener {
	void onSizeChanged(int w, int h, int oldw, int oldh);
}
