/*
 * Opens ServiceDeclarationActivity on click, leaving the settings activity on the back stack since
 * it is not finished.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;

class OpenServiceDeclarationListener implements View.OnClickListener
{
    final SystemSettingActivity activity;

	OpenServiceDeclarationListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity, ServiceDeclarationActivity.class);
		activity.startActivity(intent);
	}
}
