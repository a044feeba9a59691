/*
 * A click handler that opens the date picker of the DatePickEditText it was created for.
 */
package com.belmenex.easylove.view;

import android.view.View;

class DatePickClickListener implements View.OnClickListener {
    final DatePickEditText editText;

    DatePickClickListener(DatePickEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        this.editText.showDatePicker();
    }
}
