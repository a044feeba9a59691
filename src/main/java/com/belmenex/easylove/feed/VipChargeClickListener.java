/*
 * Opens the VIP charge activity from the settings VIP row as a plain launch. No result is handled
 * back in the fragment.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.activity.ChargeCanSeeQQActivity;

class VipChargeClickListener implements View.OnClickListener {
	final SettingFragment outer;

	VipChargeClickListener(SettingFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.getActivity(), ChargeCanSeeQQActivity.class);
		outer.startActivity(intent);
	}
}
