/*
 * Steps the wheels of PickDateDialog and PickDateTimeDialog by tapping them. The day wheel must
 * always offer the days of the chosen month and year, and a day now out of range goes back to 01.
 * OK hands the listener the shown date with its time kept.
 */
package com.belmenex.easylove.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.util.AppUtils;

import java.util.Date;

import org.junit.Test;

public class PickDateDialogTest extends AppTest {

	@Test
	public void dateDialogKeepsTheDayWithinTheMonth() throws Exception {
		Date[] picked = new Date[1];
		PickDateDialog dialog = new PickDateDialog(context(), date("2016-01-31 00:00:00"), d -> picked[0] = d);
		assertEquals("31", day(dialog));

		// Going from January 31 to February of leap year 2016 leaves 29 days, so day 31 becomes
		// 01. One step back from 01 wraps to 29.
		step(dialog, R.id.month, 1);
		assertEquals(29, days(dialog));
		assertEquals("01", day(dialog));
		step(dialog, R.id.day, -1);
		assertEquals("29", day(dialog));
		// 2017 is not a leap year, so February has 28 days and day 29 becomes 01 again.
		step(dialog, R.id.year, 1);
		assertEquals(28, days(dialog));
		assertEquals("01", day(dialog));
		step(dialog, R.id.month, 1);
		assertEquals(31, days(dialog));
		step(dialog, R.id.day, -1);
		assertEquals("31", day(dialog));

		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		assertEquals(date("2017-03-31 00:00:00"), picked[0]);
	}

	@Test
	public void dateTimeDialogKeepsTheDayWithinTheMonth() throws Exception {
		Date[] picked = new Date[1];
		PickDateTimeDialog dialog = new PickDateTimeDialog(context(), date("2024-03-31 10:30:00"), d -> picked[0] = d, 2024, 2034);
		// From March to February 2024 (29 days), then to 2025 (28), then two steps on to April
		// (30).
		step(dialog, R.id.month, -1);
		assertEquals(29, days(dialog));
		assertEquals("01", day(dialog));
		step(dialog, R.id.year, 1);
		assertEquals(28, days(dialog));
		step(dialog, R.id.month, 2);
		assertEquals(30, days(dialog));
		assertEquals("01", day(dialog));

		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		assertEquals(date("2025-04-01 10:30:00"), picked[0]);
	}

	private static Date date(String text) {
		return AppUtils.parseDate(text, AppUtils.dateFormat);
	}

	/** Taps the wheel |n| times, below its middle to step on, above to step back. */
	private static void step(Dialog dialog, int wheel, int n) {
		// y 1000 lies below the wheel's middle and -1 above it. Only ACTION_UP is sent, and the
		// wheel reads it as a tap.
		for (int i = 0; i < Math.abs(n); i++) {
			((AbstractWheel) dialog.findViewById(wheel)).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, n > 0 ? 1000 : -1, 0));
		}
	}

	private static String day(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.day).findViewById(R.id.datepick_item_text)).getText().toString();
	}

	/** The days the day wheel offers: it steps back from its first to its last. */
	private static int days(Dialog dialog) {
		AbstractWheel wheel = (AbstractWheel) dialog.findViewById(R.id.day);
		// The current item is put back afterwards, so counting does not change the picked day.
		// With 29 days, -1 lands on item 28 and 29 is returned.
		int current = wheel.getCurrentItem();
		wheel.setCurrentItem(-1);
		int last = wheel.getCurrentItem();
		wheel.setCurrentItem(current);
		return last + 1;
	}
}
