/*
 * Handles a click on a NavigationMenu item by moving the selected background from the item at the
 * menu's selectedIndex to the clicked item, storing the new index and then calling the menu's
 * listener. It reads and writes the menu's package-private fields directly. Each clicked view's
 * tag must hold its decimal position in the row.
 */
package com.brinevan.uitools.menu;

import android.view.View;
import android.widget.TableRow;

class RowClickListener implements View.OnClickListener {

	private final TableRow row;
	final NavigationMenu menu;

	RowClickListener(NavigationMenu menu, TableRow tr) {
		this.menu = menu;
		this.row = tr;
	}

	@Override
	public void onClick(View v) {
		View preSelectedItem = row.getChildAt(menu.selectedIndex);
		int pTop = preSelectedItem.getPaddingTop();
		int pBottom = preSelectedItem.getPaddingBottom();
		preSelectedItem.setBackgroundResource(menu.normalBackground);
		preSelectedItem.setPadding(0, pTop, 0, pBottom);

		View selectedItem = row.getChildAt(Integer.parseInt(v.getTag()
				.toString()));
		pTop = selectedItem.getPaddingTop();
		pBottom = selectedItem.getPaddingBottom();

		selectedItem.setBackgroundResource(menu.selectedBackground);
		selectedItem.setPadding(0, pTop, 0, pBottom);
		int oldIndex = menu.selectedIndex;
		menu.selectedIndex = Integer.parseInt(v.getTag().toString());

		if (menu.listener != null) {
			menu.listener.onItemSelected(oldIndex, menu.selectedIndex, v, row);
		}
	}
}
