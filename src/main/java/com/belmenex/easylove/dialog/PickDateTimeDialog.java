/*
 * Date and time picker with year, month, day, hour and minute wheels and a title showing the
 * current selection. The year runs from minYear to maxYear, which default to 1950 and the current
 * year when 0 is passed, and year = index + minYear. The month index equals Calendar.MONTH, day =
 * index + 1, and hour and minute equal their indices. The constructor fixes the year range,
 * selects the given date (or now) on every wheel, and then sets the title. The year and month
 * listeners rebuild the day wheel when their index changed, the day and hour listeners refresh the
 * title, and OK cancels the dialog and passes the selected date to the callback.
 */
package com.belmenex.easylove.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.belmenex.easylove.R;
import com.belmenex.easylove.util.AppUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * The pick date time dialog.
 */
public class PickDateTimeDialog extends BaseDialog {
    private static String TAG = "PickDateTimeDialog";
    private TextView titleView;
    private AbstractWheel yearWheel;
    private AbstractWheel monthWheel;
    private AbstractWheel dayWheel;
    private AbstractWheel hourWheel;
    private AbstractWheel minuteWheel;
    private Button okButton;
    private Button cancelButton;
    private Date date;

    /**
     * Package-private so the wheel and OK listeners can reach them. yearIndex and monthIndex hold
     * a wheel's index from when its scroll started.
     */
    DateSelectListener dateTimeCallback;
    int yearIndex;
    int monthIndex;
    /**
     * Bounds of the year wheel. Both must be set before initYearWheel and updateDayWheel run,
     * because those add minYear to wheel indices.
     */
    private int minYear, maxYear;

    public PickDateTimeDialog(Context context, Date date, DateSelectListener callback,
                              int minYear, int maxYear) {
        super(context, R.style.CustomSizeDialog);

        //Set Layout
        setContentView(R.layout.dialog_pick_datetime);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        dateTimeCallback = callback;

        //Set title
        titleView = (TextView)findViewById(R.id.dialog_title);

        // A null date falls back to the current moment, and the wheels below are set from this
        // value.
        this.date = date != null ? date : new Date();

        //Set year wheel
        yearWheel = (AbstractWheel)findViewById(R.id.year);
        //Set month wheel
        monthWheel = (AbstractWheel)findViewById(R.id.month);
        //Set day wheel
        dayWheel = (AbstractWheel)findViewById(R.id.day);
        //Set hour wheel
        hourWheel = (AbstractWheel)findViewById(R.id.hour);
        //Set minute wheel
        minuteWheel = (AbstractWheel)findViewById(R.id.minute);

        cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new PickDateTimeCancelListener(this));
        }

        okButton = (Button) findViewById(R.id.dialog_ok_btn);
        okButton.setOnClickListener(new PickDateTimeOkListener(this));

        // 0 means no bound was given. minYear then falls back to 1950 and maxYear to the current
        // year, so passing 0 and 0 in year Y gives 1950 to Y.
        if (minYear != 0) {
            this.minYear = minYear;
        } else {
            this.minYear = 1950;
        }

        if (maxYear != 0) {
            this.maxYear = maxYear;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            this.maxYear = calendar.get(calendar.YEAR);
        }
        //Init year wheel
        initYearWheel();
        //Init month wheel
        initMonthWheel();
        //Init day wheel
        updateDayWheel(true);
        //Init hour wheel
        initHourWheel();
        //Init minute wheel
        initMinuteWheel();

        //Update Title
        updateTitle();

    }

    /**
     * Update the title value
     */
    final void updateTitle() {
        Date currentDate = getSelectedDate() ;
        // getSelectedDate reads all five wheels, so the title tracks every change; it uses
        // AppUtils.timeFormat rather than PickDateDialog's dateTimeFormat.
        titleView.setText(AppUtils.formatDate(currentDate,
                AppUtils.timeFormat));
    }

    /**
     * Update the day wheel
     * @param syncDate whether to select the day of the initial date
     */
    final void updateDayWheel(boolean syncDate) {
        // Read before the adapter is replaced, so it is the day that was showing.
        int oldDay = dayWheel.getCurrentItem() + 1;
        // year = index + minYear, e.g. minYear 2010 and index 5 give 2015.
        int year = yearWheel.getCurrentItem() + minYear;
        int month = monthWheel.getCurrentItem();

        Calendar calendar = Calendar.getInstance();
        // Clearing drops today's day and time, so a current day such as 31 can't roll the set
        // month over before its length is measured.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Leap years are counted: with minYear 2010, index 6 and month index 1 give February 2016
        // with 29 days, while index 7 gives 28.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(
                getContext(),
                1,
                days,
                "%02d");

        //Set up day adapter
        dayAdapter.setItemResource(R.layout.datepick_textview);
        dayAdapter.setItemTextResource(R.id.datepick_item_text);
        dayWheel.setViewAdapter(dayAdapter);


        dayWheel.setCyclic(true);

        if (syncDate) {
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(date);
            // Selects the initial date's day, e.g. day 20 becomes index 19.
            dayWheel.setCurrentItem(dateCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            // For example, day 31 moved to a 30-day month gives 31 > 30, so the wheel goes to
            // index 0, which is day 1; smaller days keep their index.
            if (oldDay > days) {
                dayWheel.setCurrentItem(0);
            }
        }

        dayWheel.addScrollingListener(new PickDateTimeDayWheelListener(this));
    }

    /**
     * Seconds and milliseconds are zero because clear() runs first. With minYear 2010, indices 5,
     * 5, 19, 14 and 5 give year 2015, month index 5, day 20, 14:05:00.
     */
    final Date getSelectedDate() {
        int year = yearWheel.getCurrentItem() + minYear;
        int month = monthWheel.getCurrentItem();
        int day = dayWheel.getCurrentItem() + 1;
        int hour = hourWheel.getCurrentItem();
        int minute = minuteWheel.getCurrentItem();

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        return calendar.getTime();
    }

    private void initYearWheel() {
        //Setup wheel vales
        int maxYear = this.maxYear;
        int minYear = this.minYear;
        Calendar calendar = Calendar.getInstance();
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(
                getContext(),
                minYear,
                maxYear);
        //Set up year adapter
        yearAdapter.setItemResource(R.layout.datepick_textview);
        yearAdapter.setItemTextResource(R.id.datepick_item_text);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(true);
        // Set current value
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // The index is the initial year minus minYear, e.g. 2015 with minYear 2010 gives 5; that
        // year is expected to lie between minYear and maxYear.
        yearWheel.setCurrentItem(year - minYear);
        yearWheel.addScrollingListener(new PickDateTimeYearWheelListener(this));
    }

    private void initMonthWheel() {
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(
                getContext(),
                1,
                12,
                "%02d");

        //Set up month adapter
        monthAdapter.setItemResource(R.layout.datepick_textview);
        monthAdapter.setItemTextResource(R.id.datepick_item_text);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar.MONTH is already zero-based like the wheel index, so + 1 - 1 leaves it
        // unchanged.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH) + 1 - 1);
        monthWheel.addScrollingListener(new PickDateTimeMonthWheelListener(this));
    }

    /**
     * Hours 00 to 23, with the index equal to HOUR_OF_DAY, so an initial 14:05 selects index 14.
     */
    private void initHourWheel() {
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(
                getContext(),
                0,
                23,
                "%02d");

        hourAdapter.setItemResource(R.layout.datepick_textview);
        hourAdapter.setItemTextResource(R.id.datepick_item_text);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCyclic(true);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        hourWheel.addScrollingListener(new PickDateTimeHourWheelListener(this));
    }

    /**
     * Minutes 00 to 59, with the index equal to the minute, so an initial 14:05 selects index 5.
     */
    private void initMinuteWheel() {
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(
                getContext(),
                0,
                59,
                "%02d");

        minuteAdapter.setItemResource(R.layout.datepick_textview);
        minuteAdapter.setItemTextResource(R.id.datepick_item_text);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCyclic(true);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
        minuteWheel.addScrollingListener(new PickDateTimeMinuteWheelListener(this));
    }
}
