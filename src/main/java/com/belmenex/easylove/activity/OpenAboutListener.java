/*
 * Opens AboutActivity on click, leaving the settings activity on the back stack since it is not
 * finished.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;

class OpenAboutListener implements View.OnClickListener
{
	final SystemSettingActivity activity;

	OpenAboutListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}
		
}
