/*
 * Builds a one-row tab bar from XML attributes: an optional header image, then a table whose
 * single row gets one inflated item per caption or image. Each item is a fresh copy of the item
 * layout whose image and text views are found by the tags "ImageView" and "TextView" and filled
 * from the arrays. The item at selectedIndex starts with the selected background and the others
 * with the normal one. Clicks go to a RowClickListener, which swaps backgrounds, updates
 * selectedIndex and calls the listener set here.
 */
package com.brinevan.uitools.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belmenex.easylove.R;

public class NavigationMenu extends LinearLayout {

	private static String TAG = NavigationMenu.class.getName();

	/**
	 * Position of the highlighted item in the row; starts at 0 so the first item begins selected,
	 * and RowClickListener reads and updates it.
	 */
	int selectedIndex = 0;

	int selectedBackground;
	int normalBackground;
	OnItemSelectedListener listener;

	public NavigationMenu(Context context) {
		this(context, null);
	}

	public NavigationMenu(final Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.NavigationMenu);
		int headerResources = array.getResourceId(R.styleable.NavigationMenu_menuHeader, -1);
		if (headerResources != -1) {
			ImageView header = new ImageView(context);
			header.setImageResource(headerResources);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			this.addView(header, lp);
			Log.d(TAG, "add header");
		}

		TableLayout tableLayout = new TableLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		tableLayout.setStretchAllColumns(true);
		tableLayout.setShrinkAllColumns(true);

		final TableRow tr = new TableRow(context);
		tableLayout.addView(tr);

		int imageID = array.getResourceId(R.styleable.NavigationMenu_itemImages, -1);
		int textID = array.getResourceId(R.styleable.NavigationMenu_itemCaptions, -1);
		normalBackground = array.getResourceId(R.styleable.NavigationMenu_normalBackground, -1);
		selectedBackground = array.getResourceId(R.styleable.NavigationMenu_selectedBackground, -1);
		int layoutID = array.getResourceId(R.styleable.NavigationMenu_itemLayout, -1);

		array.recycle();
		LayoutInflater inflater = LayoutInflater.from(context);
		// A throwaway inflation used only to learn whether the item layout has tagged image and
		// text views, which decides which arrays are loaded.
		View testView = inflater.inflate(layoutID, null, false);
		ImageView testImgView = (ImageView) testView.findViewWithTag("ImageView");
		TextView testTextView = (TextView) testView.findViewWithTag("TextView");
		boolean hasText = (testTextView != null);
		boolean hasImg = (testImgView != null);

		Log.d(TAG, "hasText " + hasText + " hasImg " + hasImg);

		if (hasText || hasImg) {
			TypedArray disCaps = null;
			TypedArray imgs = null;
			if (hasText) {
				disCaps = context.getResources().obtainTypedArray(textID);
			}
			if (hasImg) {
				imgs = context.getResources().obtainTypedArray(imageID);
			}

			// The count comes from the caption array when the layout has text, otherwise from the
			// image array; e.g. 4 captions with 5 images gives 4 items.
			int maxSize = -1;
			if (disCaps != null) {
				maxSize = disCaps.length();
			}
			if (maxSize == -1) {
				if (imgs != null) {
					maxSize = imgs.length();
				}
			}

			for (int i = 0; i < maxSize; i++) {
				View menuItem = inflater.inflate(layoutID, null, false);
				// The tag holds the item's position as a string, which RowClickListener parses
				// back to locate this item.
				menuItem.setTag("" + i);
				ImageView iv = (ImageView) menuItem
						.findViewWithTag("ImageView");
				TextView tv = (TextView) menuItem.findViewWithTag("TextView");

				if (hasImg) {
					iv.setImageResource(imgs.getResourceId(i, -1));
				}
				if (hasText) {
					Log.d(TAG, "disCaps " + i + disCaps.getString(i));
					tv.setText(disCaps.getString(i));
				}

				int pTop = menuItem.getPaddingTop();
				int pBottom = menuItem.getPaddingBottom();
				if (i == selectedIndex) {
					menuItem.setBackgroundResource(selectedBackground);
				} else {
					menuItem.setBackgroundResource(normalBackground);
				}
				// Padding is set again after the background because a background drawable can
				// bring its own padding; left and right become 0, top and bottom are kept.
				menuItem.setPadding(0, pTop, 0, pBottom);

				tr.addView(menuItem);
				menuItem.setOnClickListener(new RowClickListener(this, tr));
			}

			if (disCaps != null) {
				disCaps.recycle();
			}
			if (imgs != null) {
				imgs.recycle();
			}
		}
		addView(tableLayout);
	}
	
	/**
	 * @return the navigationMenuListener
	 */
	public OnItemSelectedListener getNavigationMenuListener() {
		return listener;
	}

	/**
	 * @param listener the navigationMenuListener to set
	 */
	public void setNavigationMenuListener(
			OnItemSelectedListener listener) {
		this.listener = listener;
	}

}
