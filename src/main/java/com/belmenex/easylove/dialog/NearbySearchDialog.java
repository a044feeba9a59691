/*
 * Filter dialog for nearby search, with spinners for age, height, province, city, monthly salary
 * and distance. The distance row is shown only when AppConstants.xmppEnabled is true. The spinners
 * are filled from string arrays and CityXmlReader. On creation, restoreSelections reapplies the
 * parameters last saved in SearchParamStore, mapping stored numeric ranges back to labels. Helpers
 * that turn labels into numbers, such as parseAgeRange, parseHeightRange and distanceToKilometers,
 * serve NearbyConfirmClickListener. sameCity and refreshCitySpinner let the same-city button and
 * province changes agree on which city to select.
 */
package com.belmenex.easylove.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.R;
import com.belmenex.easylove.db.SearchParamStore;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CityXmlReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearbySearchDialog extends BaseDialog {

	/**
	 * -1 marks an unbounded side. When nothing is saved, restoreSelections passes salaryMin and
	 * salaryMax to selectRangeItem, which picks the entry that AppUtils.salaryRangeToBounds maps
	 * to (-1, -1), if there is one.
	 */
	private static int ageMin = -1, ageMax = -1;
	private static String noLimitText = "不限";
	private static String defaultProvince = noLimitText;
	private static String defaultCity = noLimitText;
	private static int heightMin = -1, heightMax = -1, salaryMin = -1,
			salaryMax = -1;
	private View sameCityButton;
	NearbySearchListener searchListener;
	/**
	 * Same-city name waiting for refreshCitySpinner; it takes priority over the saved city once
	 * and is then cleared.
	 */
	String sameCity;// 同城专用

	// 选择控件
	Spinner provinceSpinner, citySpinner, heightSpinner, ageSpinner,
			salarySpinner, distanceSpinner;
	/**
	 * Its visibility, set from AppConstants.xmppEnabled, also decides in
	 * NearbyConfirmClickListener whether parameters are saved and whether a distance is sent.
	 */
	LinearLayout distanceLayout;

	public NearbySearchDialog(Context context) {
		super(context, R.style.CustomSizeDialog);
		setContentView(R.layout.dialog_search_buddynearby);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		// 初始化控件
		ageSpinner = (Spinner) findViewById(R.id.age_range_spinner);
		ageSpinner.setAdapter(createAgeAdapter(getContext()));
		heightSpinner = (Spinner) findViewById(R.id.height_range_spinner);
		heightSpinner.setAdapter(createHeightAdapter(getContext()));
		provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
		citySpinner = (Spinner) findViewById(R.id.city_spinner);
		provinceSpinner.setAdapter(createProvinceAdapter(getContext()));

		distanceLayout = (LinearLayout) findViewById(R.id.dist_layout);
		if (AppConstants.xmppEnabled)
			distanceLayout.setVisibility(View.VISIBLE);
		else
			distanceLayout.setVisibility(View.GONE);

		// No adapter is set on citySpinner in this constructor, so which cities can be selected
		// depends on what the province listener does.
		provinceSpinner.setOnItemSelectedListener(new NearbyProvinceSelectedListener(
				this));
		salarySpinner = (Spinner) findViewById(R.id.monthly_salary_spinner);
		// Passing true keeps the full salary array, including its first entry, which
		// createSalaryAdapter drops when given false.
		salarySpinner.setAdapter(createSalaryAdapter(getContext(), true));

		distanceSpinner = (Spinner) findViewById(R.id.distance_spinner);
		distanceSpinner.setAdapter(createDistanceAdapter(getContext()));

		// 取消或者确定
		Button cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
		cancelButton.setOnClickListener(new NearbyCancelClickListener(this));
		Button okButton = (Button) findViewById(R.id.dialog_confirm_btn);
		okButton.setOnClickListener(new NearbyConfirmClickListener(this));

		// 同城按钮
		sameCityButton = findViewById(R.id.same_city);
		sameCityButton.setOnClickListener(new NearbySameCityClickListener(this));

		// Runs last, after every spinner has an adapter and the province listener is attached, so
		// the restored selections land on filled lists.
		restoreSelections();
	}

	/**
	 * Get province adapter
	 * 
	 * @param context
	 *            Context
	 * @return Spinner adapter
	 */
	public static SpinnerAdapter createProvinceAdapter(Context context) {
		List<String> states = CityXmlReader.getStates(context);
		states.add(0, noLimitText);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, states);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);

		return adapter;
	}

	/**
	 * Get city adapter for specified state
	 * 
	 * @param context
	 *            Context
	 * @param state
	 *            The state
	 * @return Spinner adapter
	 */
	public static SpinnerAdapter createCityAdapter(Context context, String state) {
		List<String> cities;
		if (noLimitText.equals(state)) {
			cities = new ArrayList<String>();
			cities.add(noLimitText);
		} else {
			cities = CityXmlReader.getCities(context, state);
			cities.add(0, noLimitText);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, cities);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);

		return adapter;
	}

	/**
	 * Get salary adapter
	 * 
	 * @param context
	 *            Context
	 * @param hasNoLimitEntry
	 *            Whether has "no limit" entry
	 * @return Spinner adapter
	 */
	public static SpinnerAdapter createSalaryAdapter(Context context,
			boolean hasNoLimitEntry) {
		String[] items = context.getResources().getStringArray(
				R.array.salary_array);
		String[] hasLabelEntries = items;
		// When hasNoLimitEntry is false, the first element is dropped by copying the rest; e.g. a
		// five-entry array yields its entries 1 to 4.
		if (!hasNoLimitEntry) {
			hasLabelEntries = new String[items.length - 1];
			System.arraycopy(items, 1, hasLabelEntries, 0,
					hasLabelEntries.length);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, hasLabelEntries);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);

		return adapter;
	}

	/**
	 * Inverse of parseAgeRange: maps a stored (min, max) pair back to its label. Any other pair,
	 * including (-1, -1), falls back to no-limit; e.g. (35, -1) gives the more-than-35 label.
	 */
	private String ageRangeLabel(int ageMin, int ageMax) {
		Resources r = context.getResources();
		if (ageMin == 18 && ageMax == 22) {
			return r.getString(R.string.age_18_22);
		} else if (ageMin == 23 && ageMax == 26) {
			return r.getString(R.string.age_23_26);
		} else if (ageMin == 27 && ageMax == 30) {
			return r.getString(R.string.age_27_30);
		} else if (ageMin == 31 && ageMax == 35) {
			return r.getString(R.string.age_31_35);
		} else if (ageMin == 35 && ageMax == -1) {
			return r.getString(R.string.age_more_than35);
		} else {
			return r.getString(R.string.no_limit);
		}
	}

	/**
	 * Extract digits
	 * 
	 * @param str
	 *            String
	 * @return Digits
	 */
	public static String extractDigits(String str) {
		// The negated class excludes digits and both parenthesis characters, so those survive and
		// everything else is removed; e.g. "10km" becomes "10".
		String regex = "[^(0-9)]";
		return str.replaceAll(regex, "");
	}

	private void restoreSelections() {
		// Once any parameter is saved, every key is read and the Integer values are unboxed, so
		// the store is expected to hold a complete set.
		Map<String, Object> searchParms = SearchParamStore.loadAll(context);
		if (searchParms.size() > 0) {
			selectItem(ageRangeLabel((Integer) searchParms
					.get(SearchParamStore.ageFrom), (Integer) searchParms
					.get(SearchParamStore.ageTo)), ageSpinner);
			// The saved city is not selected here; refreshCitySpinner reads it from the store when
			// no same-city value is pending.
			selectItem((String) searchParms.get(SearchParamStore.province),
					provinceSpinner);

			selectItem(heightRangeLabel((Integer) searchParms
					.get(SearchParamStore.heightFrom), (Integer) searchParms
					.get(SearchParamStore.heightTo)), heightSpinner);
			// Salary is matched by bounds rather than by label: each entry is run through
			// AppUtils.salaryRangeToBounds and compared with the saved pair.
			selectRangeItem((Integer) searchParms.get(SearchParamStore.salaryFrom),
					(Integer) searchParms.get(SearchParamStore.salaryTo),
					salarySpinner);
			selectItem((String) searchParms.get(SearchParamStore.distance),
					distanceSpinner);

		} else {
			// With nothing saved, only province and salary are set here; age, height and distance
			// keep whatever selection their spinners already have.
			selectItem(defaultProvince, provinceSpinner);
			selectRangeItem(salaryMin, salaryMax, salarySpinner);
		}
	}

	/**
	 * Selects the first entry whose bounds equal both values, and leaves the selection unchanged
	 * when no entry matches.
	 */
	private void selectRangeItem(int rangeMin, int rangeMax, Spinner spinner) {
		SpinnerAdapter adapter = spinner.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			int[] range = AppUtils.salaryRangeToBounds((String) item, context.getResources());
			if (rangeMin == range[0] && rangeMax == range[1]) {
				spinner.setSelection(i);
				break;
			}
		}
	}

	/**
	 * A linear equals search like DatesSearchDialog.selectItem; a null item, such as a missing
	 * saved province, matches nothing.
	 */
	void selectItem(Object item, Spinner spinner) {
		SpinnerAdapter adapter = spinner.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object itemTmp = adapter.getItem(i);
			if (itemTmp.equals(item)) {
				spinner.setSelection(i);
				break;
			}
		}
	}


	/**
	 * Only the four distance labels are parsed, each by keeping its digits; e.g. a label "5km"
	 * gives 5. No-limit and unknown labels both give -1, and parseInt throws if a known label
	 * contains no digits.
	 */
	int distanceToKilometers(Context context, String distanceLabel) {
		int val = -1;
		Resources r = context.getResources();
		if (r.getString(R.string.distance_1).equals(distanceLabel)) {
			val = Integer.parseInt(extractDigits(distanceLabel));
		} else if (r.getString(R.string.distance_2).equals(distanceLabel)) {
			val = Integer.parseInt(extractDigits(distanceLabel));
		} else if (r.getString(R.string.distance_3).equals(distanceLabel)) {
			val = Integer.parseInt(extractDigits(distanceLabel));
		} else if (r.getString(R.string.distance_4).equals(distanceLabel)) {
			val = Integer.parseInt(extractDigits(distanceLabel));
		} else if (r.getString(R.string.no_limit).equals(distanceLabel)) {
			val = -1;
		}
		return val;
	}

	/**
	 * Get age adapter
	 * 
	 * @param context
	 *            Context
	 * @return Spinner adapter
	 */
	public static SpinnerAdapter createAgeAdapter(Context context) {
		String[] items = context.getResources().getStringArray(
				R.array.age_range_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);

		return adapter;
	}

	/**
	 * Inverse of parseHeightRange: (0, 155) maps to the under-155 label, and any pair that does
	 * not match maps to no-limit.
	 */
	private String heightRangeLabel(int heightMin, int heightMax) {
		Resources r = context.getResources();
		if (heightMin == 0 && heightMax == 155) {
			return r.getString(R.string.height_less_than_155);
		} else if (heightMin == 156 && heightMax == 160) {
			return r.getString(R.string.height_156_160);
		} else if (heightMin == 161 && heightMax == 165) {
			return r.getString(R.string.height_161_165);
		} else if (heightMin == 166 && heightMax == 170) {
			return r.getString(R.string.height_166_170);
		} else if (heightMin == 171 && heightMax == 180) {
			return r.getString(R.string.height_171_180);
		} else if (heightMin == 180 && heightMax == -1) {
			return r.getString(R.string.height_more_than_180);
		} else {
			return r.getString(R.string.no_limit);
		}
	}

	/**
	 * Priority order: first the pending same-city value, used once; then the city saved in
	 * SearchParamStore, if anything is saved; otherwise the default no-limit entry. The store is
	 * reloaded on each call.
	 */
	final void refreshCitySpinner() {
		if (!AppUtils.isBlank(sameCity)) {// 同城
			selectItem(sameCity, citySpinner);
			sameCity = null;
		} else {
			Map<String, Object> searchParms = SearchParamStore
					.loadAll(context);
			if (searchParms.size() > 0) {
				selectItem((String) searchParms.get(SearchParamStore.city),
						citySpinner);
			} else {
				selectItem(defaultCity, citySpinner);
			}
		}
	}

	/**
	 * Starts from (-1, -1), so no-limit or any unknown label means unbounded on both sides. E.g.
	 * the 23-26 label gives {23, 26}, and the over-35 label gives {35, -1}, with an open upper
	 * bound.
	 */
	int[] parseAgeRange(String rangeLabel) {
		int[] range = { -1, -1 };
		Resources r = context.getResources();
		if (r.getString(R.string.age_18_22).equals(rangeLabel)) {
			range = new int[] { 18, 22 };
		} else if (r.getString(R.string.age_23_26).equals(rangeLabel)) {
			range = new int[] { 23, 26 };
		} else if (r.getString(R.string.age_27_30).equals(rangeLabel)) {
			range = new int[] { 27, 30 };
		} else if (r.getString(R.string.age_31_35).equals(rangeLabel)) {
			range = new int[] { 31, 35 };
		} else if (r.getString(R.string.age_more_than35).equals(rangeLabel)) {
			range = new int[] { 35, -1 };
		}
		return range;
	}

	/**
	 * Get height adapter
	 * 
	 * @param context
	 *            Context
	 * @return Spinner adapter
	 */
	public static SpinnerAdapter createHeightAdapter(Context context) {
		String[] items = context.getResources().getStringArray(
				R.array.height_range_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);

		return adapter;
	}

	/**
	 * Same scheme as parseAgeRange. The lowest band uses 0 as its lower bound, e.g. under-155
	 * gives {0, 155}, while the top band gives {180, -1}.
	 */
	int[] parseHeightRange(String rangeLabel) {
		int[] range = { -1, -1 };
		Resources r = context.getResources();
		if (r.getString(R.string.height_less_than_155).equals(rangeLabel)) {
			range = new int[] { 0, 155 };
		} else if (r.getString(R.string.height_156_160).equals(rangeLabel)) {
			range = new int[] { 156, 160 };
		} else if (r.getString(R.string.height_161_165).equals(rangeLabel)) {
			range = new int[] { 161, 165 };
		} else if (r.getString(R.string.height_166_170).equals(rangeLabel)) {
			range = new int[] { 166, 170 };
		} else if (r.getString(R.string.height_171_180).equals(rangeLabel)) {
			range = new int[] { 171, 180 };
		} else if (r.getString(R.string.height_more_than_180)
				.equals(rangeLabel)) {
			range = new int[] { 180, -1 };
		}
		return range;
	}

	/**
	 * Get distance adapter
	 * 
	 * @param context
	 *            Context
	 * @return Spinner adapter
	 */
	public static SpinnerAdapter createDistanceAdapter(Context context) {
		String[] items = context.getResources().getStringArray(
				R.array.distance_range_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);

		return adapter;
	}

	/**
	 * Set search listener
	 * 
	 * @param listener
	 *            Search listener
	 */
	public void setSearchListener(NearbySearchListener listener) {
		searchListener = listener;
	}
}
