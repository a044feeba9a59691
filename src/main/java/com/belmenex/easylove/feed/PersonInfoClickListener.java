/*
 * Opens the personal-info editor for a result under the pay request code. On return, the settings
 * fragment's onActivityResult then refreshes the displayed profile text.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.activity.UpdatePersonInfoActivity;
import com.belmenex.easylove.AppConstants;

class PersonInfoClickListener implements View.OnClickListener {
	final SettingFragment outer;

	PersonInfoClickListener(SettingFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.getActivity(), UpdatePersonInfoActivity.class);
		outer.startActivityForResult(intent, AppConstants.REQUEST_CODE_PAY);
	}
}
