/*
 * Date picker built from year, month and day wheels, with a title showing the current selection.
 * Wheel indices map to values by offset: year = index + 1950 (from 1950 to the current year), the
 * month index equals Calendar.MONTH, and day = index + 1. The constructor selects the given date,
 * or now, on each wheel, then sizes the day wheel for that month and sets the title. The year and
 * month scroll listeners rebuild the day wheel when their index changed, and the day listener
 * refreshes the title. OK cancels the dialog and passes the selected date to the callback.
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
 * The dialog used to pick a date
 */
public class PickDateDialog extends BaseDialog {
    private static String TAG = "PickDateDialog";
    private TextView titleView;
    private AbstractWheel yearWheel;
    private AbstractWheel monthWheel;
    private AbstractWheel dayWheel;
    private Button okButton;
    private Button cancelButton;
    /**
     * Initial date, read only while the wheels are first set up; after that the wheel indices
     * alone hold the selection.
     */
    private Date date;

    /**
     * Package-private so the wheel and OK listeners can reach them. yearIndex and monthIndex hold
     * a wheel's index from when its scroll started.
     */
    PickDateCallback dateCallback;
    int yearIndex;
    int monthIndex;

    public PickDateDialog(Context context, Date date, PickDateCallback callback) {
        super(context, R.style.CustomSizeDialog);

        setContentView(R.layout.dialog_pick_date);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        dateCallback = callback;

        //Set title
        titleView = (TextView)findViewById(R.id.dialog_title);

        // The date must be set before the wheel setup below, which selects its year, month and
        // day. Year and month are set up first because updateDayWheel reads them to size the day
        // wheel, and the title comes last because it reads all three wheels.
        this.date = date != null ? date : new Date();

        //Set year wheel
        yearWheel = (AbstractWheel)findViewById(R.id.year);
        //Set month wheel
        monthWheel = (AbstractWheel)findViewById(R.id.month);
        //Set day wheel
        dayWheel = (AbstractWheel)findViewById(R.id.day);

        cancelButton = (Button) findViewById(R.id.dialog_cancel_btn);
        // The cancel button is bound only if the layout has one; the OK button is bound with no
        // check.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new PickDateCancelListener(this));
        }

        okButton = (Button) findViewById(R.id.dialog_ok_btn);
        okButton.setOnClickListener(new PickDateOkListener(this));

        //Init year wheel
        initYearWheel();
        //Init month wheel
        initMonthWheel();
        //Init day wheel
        updateDayWheel(true);

        //Update Title
        updateTitle();

    }

    /**
     * Update title
     */
    final void updateTitle() {
        // The date comes from the current wheel indices, so the title follows the wheels even
        // before OK is pressed.
        Date currentDate = getSelectedDate() ;
        titleView.setText(AppUtils.formatDate(currentDate, AppUtils.dateTimeFormat));
    }

    /**
     * Rebuilds the day wheel to run from 1 to the month's day count. syncDate true selects the
     * initial date's day; false keeps the current index unless that index is past the new count,
     * in which case it resets to day 1.
     */
    final void updateDayWheel(boolean syncDate) {
        // Read before the adapter is replaced, so it is the day that was showing.
        int oldDay = dayWheel.getCurrentItem() + 1;
        int year = yearWheel.getCurrentItem() + 1950;
        int month = monthWheel.getCurrentItem();

        Calendar calendar = Calendar.getInstance();
        // Clearing drops today's day and time, so a current day such as 31 can't roll the set
        // month over before its length is measured.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Leap years are counted: year index 50 with month index 1 is February 2000, giving 29
        // days, while index 51 gives 28.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(
                getContext(),
                1,
                days,
                "%02d");

        dayAdapter.setItemResource(R.layout.datepick_textview);
        dayAdapter.setItemTextResource(R.id.datepick_item_text);
        dayWheel.setViewAdapter(dayAdapter);
        // Cyclic, so scrolling past the last day wraps round to 01.
        dayWheel.setCyclic(true);

        if (syncDate) {
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(date);
            dayWheel.setCurrentItem(dateCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            // For example, with day 31 selected and the month moved to April (30 days), 31 > 30,
            // so the wheel goes to index 0, which is day 1; day 15 would keep index 14.
            if (oldDay > days) {
                dayWheel.setCurrentItem(0);
            }
        }

        dayWheel.addScrollingListener(new PickDateDayWheelListener(this));
    }

    /**
     * Builds the date at local midnight because clear() zeroes the time fields; indices 50, 2 and
     * 14 give 15 March 2000 at 00:00.
     */
    final Date getSelectedDate() {
        int year = yearWheel.getCurrentItem() + 1950;
        int month = monthWheel.getCurrentItem();
        int day = dayWheel.getCurrentItem() + 1;

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        return calendar.getTime();
    }

    /**
     * Init year wheel and bind listener
     */
    private void initYearWheel() {
        //Setup wheel vales
        Calendar calendar = Calendar.getInstance();
        // Get date first
        calendar.setTime(new Date());
        // The current year is the wheel's upper bound, so in year Y the wheel holds Y - 1949
        // items.
        int year = calendar.get(Calendar.YEAR);
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getContext(), 1950, year);
        yearAdapter.setItemResource(R.layout.datepick_textview);
        yearAdapter.setItemTextResource(R.id.datepick_item_text);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCyclic(true);

        // Set current value
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        // The index is the year minus 1950, e.g. 2000 gives 50; the initial date's year is
        // expected to fall between 1950 and the current year.
        yearWheel.setCurrentItem(year - 1950);
        yearWheel.addScrollingListener(new PickDateYearWheelListener(this));
    }

    /**
     * Init month wheel and bind listener
     */
    private void initMonthWheel() {
        // Shows 01 to 12 with two digits; index 0 is January, the same as Calendar.MONTH.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(
                getContext(),
                1,
                12,
                "%02d");

        monthAdapter.setItemResource(R.layout.datepick_textview);
        monthAdapter.setItemTextResource(R.id.datepick_item_text);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar.MONTH is already zero-based like the wheel index, so + 1 - 1 leaves it
        // unchanged: March is 2 and shows as 03.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH) + 1 - 1);
        monthWheel.addScrollingListener(new PickDateMonthWheelListener(this));
    }

}
