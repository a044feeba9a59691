/*
 * Only sets the help layout before the base class's onCreate runs.
 */
package com.belmenex.easylove.activity;

import android.os.Bundle;

import com.belmenex.easylove.R;

/**
 * Shows the help text.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
        super.onCreate(savedInstanceState);
    }
}
