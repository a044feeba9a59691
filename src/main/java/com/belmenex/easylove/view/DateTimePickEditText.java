/*
 * Text field that opens a PickDateTimeDialog when clicked and shows the picked value, formatted
 * with AppUtils.timeFormat. The date field is both the dialog's starting value and where
 * onDateSelected stores the result through setDate. The dialog is cancelled and replaced on every
 * click.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.belmenex.easylove.dialog.DateSelectListener;
import com.belmenex.easylove.dialog.PickDateTimeDialog;
import com.belmenex.easylove.util.AppUtils;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickEditText extends EditText implements DateSelectListener{
	
	private Date date;
	private PickDateTimeDialog dateTimePicker;
	public DateTimePickEditText(Context context) {
		this(context, null);
	}
	public DateTimePickEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }
	 public DateTimePickEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClickListener();
	 }
	 private void initClickListener(){
		 this.setOnClickListener(new DateTimePickClickListener(this));
	 }
	 final void showDateTimePicker(){
		// Cancels any open picker first, so repeated clicks never stack dialogs.
		dismissDateTimePicker();
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(new Date());
		// The year range is computed at each click from the device clock. For year Y the picker
		// offers Y through Y+10, so earlier years cannot be chosen.
		int currentYear=calendar.get(Calendar.YEAR);
		dateTimePicker=new PickDateTimeDialog(getContext(), date, this, currentYear, currentYear+10);
		dateTimePicker.show();
	 }
	public void dismissDateTimePicker(){
		if(dateTimePicker!=null){
			dateTimePicker.cancel();
			dateTimePicker=null;
		}
	}
	@Override
	public void onDateSelected(Date date) {
		this.setDate(date);
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
		// A null date clears the text. Any other date is shown with timeFormat.
		if(this.date==null){
			this.setText("");
		}else{
			this.setText(AppUtils.formatDate(this.date, AppUtils.timeFormat));
		}
	}
}
