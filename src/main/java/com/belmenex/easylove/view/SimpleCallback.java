/*
 * A callback with one method, called with no arguments or result.
 */
package com.belmenex.easylove.view;

public interface SimpleCallback {
	void onDone();
}
