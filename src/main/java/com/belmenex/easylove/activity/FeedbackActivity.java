/*
 * Builds the feedback screen: a category spinner filled from the feedback_category_array resource
 * and two text fields. The fields are package-visible, which gives FeedbackSubmitListener access
 * to them when submit is tapped.
 */
package com.belmenex.easylove.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.belmenex.easylove.R;

/**
 * Feedback form: a category, the text and a contact way, sent by FeedbackSubmitListener.
 */
public class FeedbackActivity extends BaseActivity {

    private View submitButton;
    Spinner categorySpinner;
    EditText contentEdit;
    EditText contactEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);

        categorySpinner = (Spinner) findViewById(R.id.feedback_category_spinner);
        // The spinner lists the array in resource order, so a chosen position matches the array
        // index.
        String[] items = getResources().getStringArray(R.array.feedback_category_array);
        ArrayAdapter<String> sa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        // The closed spinner uses the platform item layout, and only the drop-down rows use the
        // app's own.
        sa.setDropDownViewResource(R.layout.zzr_simple_spinner_item);
        categorySpinner.setAdapter(sa);

        contentEdit = (EditText) findViewById(R.id.feedback_content_et);
        contactEdit = (EditText) findViewById(R.id.feedback_contact_et);

        submitButton = findViewById(R.id.commit);
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }
}
