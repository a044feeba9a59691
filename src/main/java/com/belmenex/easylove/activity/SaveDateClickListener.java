/*
 * Collects the edited date's fields from UpdateDateActivity and rejects a blank subject or address
 * with a toast. Otherwise it sends an UpdateDateRequest through the default config with an
 * UpdateDateCallback, which posts the success or failure runnable. The dating id comes from the
 * static dateInfo on the activity, so that must be set before the click.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

import com.belmenex.easylove.api.request.UpdateDateRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

import java.util.Date;

class SaveDateClickListener implements View.OnClickListener
{
	final UpdateDateActivity activity;

	SaveDateClickListener(UpdateDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		String subject = activity.subjectView.getText().toString();
        Date datingTime = activity.dateTimeEditText.getDate();
        String address = activity.addressView.getText().toString();
        // The spinner values are read with toString, so each spinner needs a selected item when
        // this runs.
        String gender = activity.genderSpinner.getSelectedItem().toString();
        String payment = activity.whoPaySpinner.getSelectedItem().toString();
        String content = activity.contentView.getText().toString();
        String province = activity.provinceSpinner.getSelectedItem().toString();
        String city = activity.citySpinner.getSelectedItem().toString();

        // Only subject and address are checked; content may be empty.
        if(AppUtils.isBlank(subject))
        {
        	Toast.makeText(activity, "主题不能为空!", Toast.LENGTH_SHORT).show();
        	return;
        }

        if(AppUtils.isBlank(address))
        {
        	Toast.makeText(activity, "地址不能为空!", Toast.LENGTH_SHORT).show();
        	return;
        }

        UpdateDateRequest request = new UpdateDateRequest();
        request.datingId = UpdateDateActivity.dateInfo.datingId;
        request.subject = subject;
        request.datingTime = datingTime;
        request.city = city;
        request.province = province;
        request.address = address;
        request.gender = gender;
        request.payment = payment;
        request.content = content;
        // A current user must exist here; its login name is sent with the domain removed by
        // User.stripDomain.
        request.loginName = User.stripDomain(IMClient.getCurrentUser().getLoginName());
        AppUtils.getDefaultConfig().send(activity, request, new UpdateDateCallback(this));
       
	}
}
