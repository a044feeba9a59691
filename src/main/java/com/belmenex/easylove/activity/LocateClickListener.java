/*
 * Fills the dating location from the current user's province and city. It sets the locating flag
 * that OnLocationSelectedListener checks and stores the city as pending. It then selects the city
 * at once when the province spinner already shows that province, or selects the province first
 * otherwise.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

class LocateClickListener implements View.OnClickListener
{
	final UpdateDateActivity activity;

	LocateClickListener(UpdateDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.locating = true;
        User currentUser = IMClient.getCurrentUser();
		String province = currentUser.getProvince();
        String city = currentUser.getCity();
        if(AppUtils.isBlank(province) || AppUtils.isBlank(city))
        {
        	Toast.makeText(activity, "未获取到同城信息！", Toast.LENGTH_SHORT).show();
        	return;
        }
        
        activity.pendingCity = city;
        if(province.equals(activity.provinceSpinner.getSelectedItem()))
        {
        	activity.selectCurrentCity();
        }
        else
        {
        	activity.selectSpinnerItem(province, activity.provinceSpinner);
        }
	}
}
