/*
 * Callback that receives the index of the newly selected page.
 */
package com.belmenex.easylove.feed;

public interface PageListener {
	public void onPageChanged(int index);
}
