/*
 * A callback with one method and no arguments or result.
 */
package com.belmenex.easylove.view;

public interface OnCompleteListener {
	void onComplete();
}
