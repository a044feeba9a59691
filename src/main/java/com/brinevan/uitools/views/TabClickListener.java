/*
 * Selects the tab that was clicked. It finds the tab's index in the container, recolours the old
 * and new tabs' first TextView, and jumps the pager to that page without smooth scrolling. Every
 * click, including a click on the tab already selected, then scrolls the selection into view and
 * redraws.
 */
package com.brinevan.uitools.views;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

class TabClickListener implements OnClickListener{
	final TextHorizontalScrollView owner; 
	TabClickListener(TextHorizontalScrollView owner) {
		this.owner = owner;
	}
	
	public void onClick(View v) {
		int oldSelectedIndex = owner.selectedIndex;
		owner.selectedIndex = owner.tabContainer.indexOfChild(v);
		// Clicking the tab that is already selected skips the recolouring and the pager move.
		if (oldSelectedIndex != owner.selectedIndex) {
	        // Each tab is expected to be a LinearLayout whose first child is its TextView. Any
	        // other layout breaks these casts.
	        LinearLayout child = (LinearLayout)owner.tabContainer.getChildAt(oldSelectedIndex);
	        TextView txt = (TextView)child.getChildAt(0);
	        txt.setTextColor(owner.normalTextColor);
	        
	        child = (LinearLayout) v;
	        txt = (TextView)child.getChildAt(0);
	        txt.setTextColor(owner.selectedTextColor);
	        
	        // Without a pager set, only the tab colours change.
	        if (owner.pager != null)
	        	owner.pager.setCurrentItem(owner.selectedIndex, false);
		}
        
        owner.scrollToSelectedTab();
        owner.invalidate();
	}
}
