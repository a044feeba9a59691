/*
 * A LinearLayout for the tabs that keeps its owning TextHorizontalScrollView and logs each onDraw.
 * Drawing itself is left to the superclass.
 */
package com.brinevan.uitools.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.LinearLayout;

class TabContainerLayout extends LinearLayout {
	final TextHorizontalScrollView owner;

	TabContainerLayout(TextHorizontalScrollView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d(TextHorizontalScrollView.logTag, "tabContainer onDraw");
		super.onDraw(canvas);
	}

}
