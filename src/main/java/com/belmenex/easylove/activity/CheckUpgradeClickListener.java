/*
 * Starts an app upgrade check on click, using the activity's isUpgrading flag so a second click
 * while a check is pending only shows a toast.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

class CheckUpgradeClickListener implements View.OnClickListener
{
	final SystemSettingActivity activity;

	CheckUpgradeClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if(activity.isUpgrading)
		{
			Toast.makeText(activity, "已经发起了检查", Toast.LENGTH_SHORT).show();
			return;
		}
		
		activity.isUpgrading = true;
		activity.requestAppInfo();
	}
}
