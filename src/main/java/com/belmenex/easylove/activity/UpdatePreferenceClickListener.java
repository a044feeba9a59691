/*
 * Delegates each click to submitPreferences on UpdateLovePreferenceActivity, keeping the
 * submission logic in the activity.
 */
package com.belmenex.easylove.activity;

import android.view.View;

class UpdatePreferenceClickListener implements View.OnClickListener
{
	final UpdateLovePreferenceActivity activity;

	UpdatePreferenceClickListener(UpdateLovePreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.submitPreferences();
	}
}
