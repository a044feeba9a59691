/*
 * Text field that opens a PickDateDialog when clicked and shows the chosen date as its text. The
 * date field holds the current value: the dialog starts from it, and onDateSelected, the dialog's
 * callback, stores the result through setDate. The text is formatted with AppUtils.dateTimeFormat.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.belmenex.easylove.dialog.PickDateCallback;
import com.belmenex.easylove.dialog.PickDateDialog;
import com.belmenex.easylove.util.AppUtils;

import java.util.Date;

public class DatePickEditText extends EditText implements PickDateCallback{
	
	private Date date;
	private PickDateDialog datePicker;
	/**
	 * The one-argument constructor goes through the two-argument one, so every path installs the
	 * click listener.
	 */
	public DatePickEditText(Context context) {
		this(context, null);
	}
	public DatePickEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }
	 public DatePickEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClickListener();
	 }
	 private void initClickListener(){
		 this.setOnClickListener(new DatePickClickListener(this));
	 }
	 final void showDatePicker(){
		// Cancels any dialog still held before opening a new one, so repeated clicks leave at most
		// one dialog.
		dismissDatePicker();
		datePicker=new PickDateDialog(getContext(), date, this);
		datePicker.show();
	 }

	public void dismissDatePicker() {
		if (datePicker != null) {
			datePicker.cancel();
			datePicker = null;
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
		// A null date clears the text instead of formatting it.
		if(this.date==null){
			this.setText("");
		}else{
			this.setText(AppUtils.formatDate(this.date, AppUtils.dateTimeFormat));
		}
	}
}
