/*
 * Complaint form: a spinner of report reasons from a string array, a description field, and a
 * commit button whose ReportClickListener holds this activity. The layout is set before
 * super.onCreate runs.
 */
package com.belmenex.easylove.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.belmenex.easylove.R;

public class ReportComplainActivity extends BaseActivity {

    private View commitButton;
    Spinner reasonSpinner;
    EditText reportDescView;

    /**
     * The closed spinner uses the platform's simple item and the drop-down uses
     * zzr_simple_spinner_item; items keep resource order.
     */
    public static SpinnerAdapter createReportReasonAdapter(Context context) {
        String[] items = context.getResources().getStringArray(R.array.report_reason_array);
        ArrayAdapter<String> sa = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        sa.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
        return sa;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report_complain);
        super.onCreate(savedInstanceState);

        reasonSpinner = (Spinner) findViewById(R.id.report_reason_spinner);
        reasonSpinner.setAdapter(createReportReasonAdapter(this));

        reportDescView = (EditText) findViewById(R.id.report_desc_tv);

        commitButton = findViewById(R.id.commit);
        commitButton.setOnClickListener(new ReportClickListener(this));
    }
}
