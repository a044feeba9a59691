/*
 * Drives NearbySearchDialog on a guest's main activity. Its listener gets nine values, with ranges
 * as a minimum and a maximum and -1 for no bound. The chosen spinner items are saved, so a new
 * dialog shows them again. DeviceSpinner is a Robolectric shadow of AbsSpinner that passes
 * setSelection to the framework's own code instead of the shadow's.
 */
package com.belmenex.easylove.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsSpinner;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The Nearby tab's search dialog: what its choices send and what it shows again next time. */
public class NearbySearchDialogTest extends AppTest {

	@Test
	public void theChoicesAreSentAsBoundsSavedAndShownAgain() throws Exception {
		Activity main = mainAsGuest();
		NearbySearchDialog dialog = new NearbySearchDialog(main);
		List<Object> sent = new ArrayList<Object>();
		// The listener appends its nine arguments in order, so the list's text shows all of them
		// at once.
		dialog.setSearchListener((ageMin, ageMax, heightMin, heightMax, province, city, salaryMin, salaryMax, distance) -> sent
				.addAll(Arrays.asList(ageMin, ageMax, heightMin, heightMax, province, city, salaryMin, salaryMax, distance)));
		dialog.show();
		// Runs what the dialog posted to the main looper before the confirm button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		dialog.findViewById(R.id.dialog_confirm_btn).performClick();
		// With nothing chosen, every number is -1 and both place names are the unrestricted
		// choice.
		assertEquals("[-1, -1, -1, -1, 不限, 不限, -1, -1, -1]", sent.toString());

		dialog.ageSpinner.setSelection(5); // 35岁以上
		dialog.heightSpinner.setSelection(1); // 155cm以下
		dialog.salarySpinner.setSelection(3); // 2000-3000元
		dialog.distanceSpinner.setSelection(2); // 5公里
		sent.clear();
		dialog.show();
		dialog.findViewById(R.id.dialog_confirm_btn).performClick();
		// An open-ended age gives [35, -1], an upper height bound gives [0, 155], and the distance
		// item gives 5.
		assertEquals("[35, -1, 0, 155, 不限, 不限, 2000, 3000, 5]", sent.toString());
		assertEquals("[180, -1]", Arrays.toString(dialog.parseHeightRange("180cm以上")));
		assertEquals("[-1, -1]", Arrays.toString(dialog.parseAgeRange("不限")));

		// a guest's city is not known: the same-city shortcut says so
		dialog.findViewById(R.id.same_city).performClick();
		assertEquals("未获取到同城信息！", ShadowToast.getTextOfLatestToast());

		// A new dialog on the same activity starts from the saved choices, not from the first
		// items.
		NearbySearchDialog again = new NearbySearchDialog(main);
		assertEquals("[35岁以上, 155cm以下, 2000-3000元, 5公里]", Arrays.asList(again.ageSpinner.getSelectedItem(),
				again.heightSpinner.getSelectedItem(), again.salarySpinner.getSelectedItem(), again.distanceSpinner.getSelectedItem()).toString());
	}

	/**
	 * A device's spinner: tells its listener of a new selection once, after its layout. Robolectric's
	 * also tells it at once, and the dialog's city list is then built twice, losing the same-city pick.
	 * Every test uses it (robolectric.properties), as a shadow a test alone names fails once another
	 * test of the run has made a spinner.
	 */
	@Implements(AbsSpinner.class)
	public static class DeviceSpinner extends ShadowAbsSpinner {
		@RealObject
		AbsSpinner spinner;

		@Implementation
		@Override
		protected void setSelection(int position) {
			// @Direct calls AbsSpinner's own setSelection and skips ShadowAbsSpinner's version, so
			// the listener hears of the change the framework's way.
			reflector(Selection.class, spinner).setSelection(position);
		}

		/**
		 * A reflector accessor bound to AbsSpinner: its method matches the real one by name and
		 * parameters.
		 */
		@ForType(AbsSpinner.class)
		interface Selection {
			@Direct
			void setSelection(int position);
		}
	}
}
