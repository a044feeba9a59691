/*
 * A click handler that opens the date-and-time picker of the DateTimePickEditText it was created
 * for.
 */
package com.belmenex.easylove.view;

import android.view.View;

class DateTimePickClickListener implements View.OnClickListener {
    final DateTimePickEditText editText;

    DateTimePickClickListener(DateTimePickEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        editText.showDateTimePicker();
    }
}
