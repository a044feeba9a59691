/*
 * Tests that TextHorizontalScrollView passes its android:textSize attribute on to its tab texts.
 * The xhdpi qualifier sets a density of 2, so 16sp becomes 32 px at the default font scale.
 */
package com.brinevan.uitools.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class TextHorizontalScrollViewTest {

	@Test
	public void tabsTakeTheTextSizeTheyAreGiven() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.textSize, "16sp")
				.build();
		TextHorizontalScrollView tabs = new TextHorizontalScrollView(activity, attrs);

		// Each tab is a LinearLayout inside tabContainer with the text as its first child. At
		// least one tab must exist straight after construction.
		TextView first = (TextView) ((LinearLayout) tabs.tabContainer.getChildAt(0)).getChildAt(0);
		assertEquals(32f, first.getTextSize(), 0.01f);
	}
}
