/*
 * Converts density-independent pixels to pixels with the given display metrics.
 */
package com.brinevan.uitools.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimensionUtils {

	static public float dpToPx(float dp, DisplayMetrics metrics) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, metrics);
	}

}
