/*
 * Tests the AppUtils conversions behind the forms. Salary texts turn into {low, high} bounds and
 * back again, where -1 is an open side and {0, 0} covers both 保密 and 其他. Height and weight spinner
 * texts parse to numbers, with 0 for anything that is not a plain number. calculateInSampleSize
 * picks a power-of-two reduction for decoding a picture.
 */
package com.belmenex.easylove.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

import com.belmenex.easylove.AppTest;
import com.belmenex.easylove.R;
import com.belmenex.easylove.activity.UpdatePersonInfoActivity;

import org.junit.Test;

/** The rules the person-info and search forms rest on: salary text and bounds, height and weight texts, sample size. */
public class AppUtilsFormTest extends AppTest {

	@Test
	public void everySalaryChoiceGoesToBoundsAndBackToTheSameText() {
		Resources res = context().getResources();
		// Every entry of salary_array must survive the round trip text → bounds → text unchanged.
		for (String choice : res.getStringArray(R.array.salary_array)) {
			int[] bounds = AppUtils.salaryRangeToBounds(choice, res);
			assertEquals(choice, AppUtils.salaryRangeToText(bounds[0], bounds[1], res));
		}
		assertArrayEquals(new int[] { -1, -1 }, AppUtils.salaryRangeToBounds("不限", res));
		assertArrayEquals(new int[] { 3000, 5000 }, AppUtils.salaryRangeToBounds("3000-5000元", res));
		assertArrayEquals(new int[] { 50000, -1 }, AppUtils.salaryRangeToBounds("50000元以上", res));
		assertArrayEquals(new int[] { 0, 0 }, AppUtils.salaryRangeToBounds("保密", res));
		assertArrayEquals(new int[] { 0, 0 }, AppUtils.salaryRangeToBounds("其他", res));
		// A pair that matches no choice falls back to 不限.
		assertEquals("不限", AppUtils.salaryRangeToText(1234, 5678, res));
	}

	@Test
	public void heightAndWeightChoicesParseBackToTheirNumbers() {
		SpinnerAdapter heights = UpdatePersonInfoActivity.createHeightAdapter(context());
		for (int i = 0; i < heights.getCount(); i++) {
			// The height adapter lists 140 cm upward in steps of 1, so item i must parse to 140 +
			// i.
			assertEquals(140 + i, AppUtils.parseHeightCm((String) heights.getItem(i)));
		}
		SpinnerAdapter weights = UpdatePersonInfoActivity.createWeightAdapter(context());
		for (int i = 0; i < weights.getCount(); i++) {
			// Weights start at 30 kg in steps of 1.
			assertEquals(30 + i, AppUtils.parseWeightKg((String) weights.getItem(i)));
		}
		assertEquals(172, AppUtils.parseHeightCm("172"));
		assertEquals(0, AppUtils.parseHeightCm("高"));
		assertEquals(0, AppUtils.parseHeightCm(null));
		// A number followed by a unit does not parse, so it gives 0, the same as null or letters.
		assertEquals(0, AppUtils.parseWeightKg("52 斤"));
		assertEquals(0, AppUtils.parseWeightKg(null));
	}

	@Test
	public void sampleSizeKeepsBothSidesAtLeastTheTarget() {
		assertEquals(1, AppUtils.calculateInSampleSize(800, 600, 1000, 750));
		assertEquals(1, AppUtils.calculateInSampleSize(1500, 1100, 1000, 750));
		// 4000×3000 for a 1000×750 target gives 2, not 4, even though a quarter would be exactly
		// 1000×750. The expected values fit doubling only while each side, halved once more, stays
		// above its target: 2000 > 1000 and 1500 > 750, then 1000 is not > 1000.
		assertEquals(2, AppUtils.calculateInSampleSize(4000, 3000, 1000, 750));
		// Doubling runs 1 → 2 → 4 → 8, stopping when 4000/16 = 250 is no longer above 480.
		assertEquals(8, AppUtils.calculateInSampleSize(4000, 3000, 480, 360));
		// the side that first comes down to its target decides
		assertEquals(4, AppUtils.calculateInSampleSize(1000, 4000, 200, 800));
		// Zero sizes never pass the test, so the result stays 1.
		assertEquals(1, AppUtils.calculateInSampleSize(0, 0, 1000, 750));
	}
}
