/*
 * Builds the registration screen on the start activity: it sets the layout, stores each widget in
 * the activity's fields, gives the birthday picker a fixed default date, selects the male gender
 * state and attaches the click listeners. The listeners read these fields back through
 * owner.activity, so the fields are the shared state between this screen and its handlers. It
 * touches views, so it must run on the UI thread.
 */
package com.belmenex.easylove.activity;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmenex.easylove.R;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.view.DatePickEditText;

class RegisterViewInitializer implements Runnable
{
	final UserInfoCallback owner;

	RegisterViewInitializer(UserInfoCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// setContentView must come first, because findViewById returns null for views that are not
		// in the current layout.
		owner.activity.setContentView(R.layout.activity_start_register);
		
		owner.activity.registerButton = (Button)owner.activity.findViewById(R.id.register_btn);
		owner.activity.quickLoginButton = (Button)owner.activity.findViewById(R.id.quick_login_btn);
		owner.activity.loadingProgressBar = (ProgressBar)owner.activity.findViewById(R.id.content_loading_progressbar);
		owner.activity.nicknameText = (TextView)owner.activity.findViewById(R.id.nickname_et);
		owner.activity.birthdayPicker = (DatePickEditText)owner.activity.findViewById(R.id.birthday_tv);
		owner.activity.birthdayPicker.setDate(AppUtils.parseDate("1992-11-11 12:00:00", AppUtils.dateFormat));
		owner.activity.maleText = (TextView)owner.activity.findViewById(R.id.male_tv);
		owner.activity.femaleText = (TextView)owner.activity.findViewById(R.id.female_tv);
		owner.activity.genderContainer = owner.activity.findViewById(R.id.gender_container);
		// Selected means male here; ChooseFemaleListener clears it.
		owner.activity.genderContainer.setSelected(true);
		owner.activity.maleText.setOnClickListener(new ChooseMaleListener(this));
		owner.activity.femaleText.setOnClickListener(new ChooseFemaleListener(this));
		owner.activity.registerButton.setOnClickListener(new RegisterClickListener(this));
		owner.activity.quickLoginButton.setOnClickListener(new QuickLoginClickListener(this));
				
		owner.activity.otherLoginContainer = owner.activity.findViewById(R.id.login_otherway_container);
		owner.activity.otherLoginContainer.setOnClickListener(new OtherLoginClickListener(this));
       
	}
}
