/*
 * Tests that ViewPagerIndicator recomputes its width when the page count changes after it has
 * already been laid out once.
 */
package com.brinevan.uitools.viewpager.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerIndicatorTest {

	@Test
	public void pageCountSetAfterLayoutWidensTheIndicator() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPagerIndicator indicator = new ViewPagerIndicator(activity);
		activity.setContentView(indicator);
		// A measure spec of 0 is UNSPECIFIED, so the indicator's own size decides.
		indicator.measure(0, 0);
		indicator.layout(0, 0, indicator.getMeasuredWidth(), indicator.getMeasuredHeight());

		indicator.setPageCount(3);
		// The new count must request a new layout. Otherwise the width measured for zero pages
		// remains and the assertion below fails.
		if (indicator.isLayoutRequested()) {
			indicator.measure(0, 0);
		}

		// 3 dots of 4 dp with 2 spacings of 10 dp
		assertEquals(32, indicator.getMeasuredWidth());
	}
}
