/*
 * Callback told the old and new selected index, the clicked view and its container.
 */
package com.brinevan.uitools.menu;

import android.view.View;

public interface OnItemSelectedListener {
	public void onItemSelected(int oldIndex, int index, View view, View container);
}
