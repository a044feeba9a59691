/*
 * Search dialog for dates that filters by province, city, gender and a free-text keyword. The
 * province and city spinners are filled from CityXmlReader, with a no-limit entry first. Choosing
 * a province rebuilds the city list through DatesProvinceSelectedListener. The same-city button
 * passes the user's city through pendingCity so the rebuilt list can select it. Confirming hands
 * the values to the DatesSearchListener given to setSearchListener.
 */
package com.belmenex.easylove.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CityXmlReader;

import java.util.ArrayList;
import java.util.List;

public class DatesSearchDialog extends BaseDialog {

	/**
	 * createCityAdapter compares state names with this text; a province equal to it gets a city
	 * list that holds only this entry.
	 */
	private static String noLimitText = "不限";
	private static String defaultProvince = noLimitText;
	private static String defaultCity = noLimitText;
	private View sameCityButton;

	DatesSearchListener searchListener;
	/**
	 * Set by the same-city button and cleared by refreshCitySpinner after one use, so later
	 * province changes fall back to the default city.
	 */
	String pendingCity;// 同城专用

	// 选择控件
	Spinner provinceSpinner, citySpinner, genderSpinner;
	TextView keywordView;

	public DatesSearchDialog(Context context) {
		super(context, R.style.CustomSizeDialog);
		setContentView(R.layout.dialog_search_dates);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		// 初始化控件
		provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
		citySpinner = (Spinner) findViewById(R.id.city_spinner);
		provinceSpinner.setAdapter(createProvinceAdapter(getContext()));

		genderSpinner = (Spinner) findViewById(R.id.gender_spinner);
		genderSpinner.setAdapter(createGenderAdapter(context));

		keywordView = (TextView) findViewById(R.id.keyword_tv);

		// The city spinner gets no adapter in this constructor; its entries come only from this
		// listener, so it stays empty until a province selection is reported.
		provinceSpinner.setOnItemSelectedListener(new DatesProvinceSelectedListener(
				this));

		// 取消或者确定
		Button cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
		cancelButton.setOnClickListener(new DatesCancelClickListener(this));
		Button okButton = (Button) findViewById(R.id.dialog_confirm_btn);
		okButton.setOnClickListener(new DatesConfirmClickListener(this));

		// 同城按钮
		sameCityButton = findViewById(R.id.same_city);
		sameCityButton.setOnClickListener(new DatesSameCityClickListener(this));

		restoreSelections();
	}

	/**
	 * Get gender adapter
	 * 
	 * @param context
	 *            Context
	 * @return Spinner adapter
	 */
	public static SpinnerAdapter createGenderAdapter(Context context) {
		String[] items = context.getResources().getStringArray(
				R.array.gender_array_all);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, items);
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
		// Inserts the no-limit text at index 0 of the list that CityXmlReader returns; e.g. [A, B]
		// becomes [no-limit, A, B].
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

	private void restoreSelections() {
		selectItem(defaultProvince, provinceSpinner);
	}

	/**
	 * Selects the first adapter entry equal to item and does nothing when no entry matches; a null
	 * item never matches.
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
	 * Get province adapter
	 * 
	 * @param context
	 *            Context
	 * @return Spinner adapter
	 */
	public static SpinnerAdapter createProvinceAdapter(Context context) {
		// The no-limit text is put first here too, so restoreSelections can find the default
		// province with selectItem.
		List<String> states = CityXmlReader.getStates(context);
		states.add(0, noLimitText);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, states);
		adapter.setDropDownViewResource(R.layout.zzr_simple_spinner_item);

		return adapter;
	}

	/**
	 * A pending same-city value wins once and is then cleared. Otherwise the no-limit entry is
	 * selected, which createCityAdapter always puts first.
	 */
	final void refreshCitySpinner() {
		if (!AppUtils.isBlank(pendingCity)) {// 同城
			selectItem(pendingCity, citySpinner);
			pendingCity = null;
		} else {
			selectItem(defaultCity, citySpinner);
		}
	}

	/**
	 * Set search listener
	 * 
	 * @param listener
	 *            Search listener
	 */
	public void setSearchListener(DatesSearchListener listener) {
		searchListener = listener;
	}
}
