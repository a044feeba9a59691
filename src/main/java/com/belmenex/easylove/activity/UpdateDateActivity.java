/*
 * Edit form for an existing date, filled from the static dateInfo, which must be set before the
 * activity starts. Its spinner factories and selectSpinnerItem work as in PublishDateActivity:
 * each adapter pairs an item list with the shared drop-down layout, and items are picked by value.
 * onCreate wires every view and listener, then fillFromDateInfo copies the date's province,
 * subject, time, gender, payment, content and address into them. selectCurrentCity prefers a
 * one-shot pendingCity over the date's own city.
 */
package com.belmenex.easylove.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CityXmlReader;
import com.belmenex.easylove.view.DateTimePickEditText;

import java.util.Date;
import java.util.List;

public class UpdateDateActivity extends BaseActivity {
    /**
     * Static and shared by every instance; a null value makes fillFromDateInfo throw during
     * onCreate.
     */
    public static Dating dateInfo;
    public static String TAG = "UpdateDateActivity";

    private View confirmButton;
    private View sameCityView;

    Spinner provinceSpinner;
    Spinner citySpinner;
    Spinner genderSpinner;
    Spinner whoPaySpinner;
    TextView subjectView;
    DateTimePickEditText dateTimeEditText;
    TextView addressView;
    TextView contentView;

    /**
     * One-shot city choice, cleared by selectCurrentCity once used.
     */
    String pendingCity;
    boolean locating;

    public static SpinnerAdapter createGenderAdapter(Context context) {
        String[] items = context.getResources().getStringArray(R.array.gender_array_all);
        ArrayAdapter<String> sa = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        sa.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
        return sa;
    }

    public static SpinnerAdapter createCityAdapter(Context mContext, String provinceName) {
        List<String> cities = CityXmlReader.getCities(mContext, provinceName);
        ArrayAdapter<String> sa = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cities);
        sa.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
        return sa;
    }

    void selectSpinnerItem(Object item, Spinner matchSpinner) {
        SpinnerAdapter sa = matchSpinner.getAdapter();
        // Stops at the first equal item; if nothing matches, the spinner keeps its current
        // selection.
        for (int i = 0; i < sa.getCount(); ++i) {
            if (sa.getItem(i).equals(item)) {
                matchSpinner.setSelection(i);
                break;
            }
        }
    }

    public static SpinnerAdapter createWhoPayAdapter(Context context) {
        String[] items = context.getResources().getStringArray(R.array.who_pay_array);
        ArrayAdapter<String> sa = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        sa.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
        return sa;
    }

    public static SpinnerAdapter createProvinceAdapter(Context mContext) {
        List<String> cities = CityXmlReader.getStates(mContext);
        ArrayAdapter<String> sa = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, cities);
        sa.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
        return sa;
    }

    private void fillFromDateInfo() {
        // Only the province is set here; the city is chosen through selectCurrentCity from
        // dateInfo.city.
        selectSpinnerItem(dateInfo.province, provinceSpinner);
        subjectView.setText(dateInfo.subject);
        dateTimeEditText.setDate(dateInfo.datingTime);

        // The gender spinner holds labels, so the enum is matched through getLabel(); a null
        // gender would throw.
        selectSpinnerItem(dateInfo.gender.getLabel(), genderSpinner);
        selectSpinnerItem(dateInfo.payment, whoPaySpinner);
        contentView.setText(dateInfo.content);
        addressView.setText(dateInfo.address);
    }

    // a pending city takes precedence over the date's own city
    final void selectCurrentCity() {
        // A blank pendingCity falls through to the date's own city.
        if (!AppUtils.isBlank(pendingCity)) {
            selectSpinnerItem(pendingCity, citySpinner);
            pendingCity = null;
        } else {
            // Appending "" makes the city a String so it can equal the adapter's String items.
            selectSpinnerItem(dateInfo.city + "", citySpinner);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_date);
        super.onCreate(savedInstanceState);

        provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
        citySpinner = (Spinner) findViewById(R.id.city_spinner);
        // Listeners are attached before the adapters and selections are set, so they are in place
        // when fillFromDateInfo changes the selections.
        citySpinner.setOnItemSelectedListener(new OnLocationSelectedListener(this));

        provinceSpinner.setAdapter(createProvinceAdapter(this));
        provinceSpinner.setOnItemSelectedListener(new OnProvinceSelectedListener(this));

        genderSpinner = (Spinner) findViewById(R.id.gender_spinner);
        genderSpinner.setAdapter(createGenderAdapter(this));

        whoPaySpinner = (Spinner) findViewById(R.id.who_pay_spinner);
        whoPaySpinner.setAdapter(createWhoPayAdapter(this));

        dateTimeEditText = (DateTimePickEditText) findViewById(R.id.date_time_et);
        // Defaults to now; fillFromDateInfo replaces it with dateInfo.datingTime at the end of
        // onCreate.
        dateTimeEditText.setDate(new Date());
        addressView = (TextView) findViewById(R.id.date_address_et);
        subjectView = (TextView) findViewById(R.id.date_subject_et);
        contentView = (TextView) findViewById(R.id.date_content_ev);

        confirmButton = findViewById(R.id.update_confirm_btn);
        confirmButton.setOnClickListener(new SaveDateClickListener(this));

        sameCityView = findViewById(R.id.same_city);
        sameCityView.setOnClickListener(new LocateClickListener(this));

        // Runs last, once every view is found and every spinner has its adapter; any earlier,
        // selectSpinnerItem would meet a spinner with no adapter.
        fillFromDateInfo();
    }
}
