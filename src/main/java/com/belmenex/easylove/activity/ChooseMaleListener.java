/*
 * Sets the gender container selected on click; selected means male, the default
 * RegisterViewInitializer applies.
 */
package com.belmenex.easylove.activity;

import android.view.View;

class ChooseMaleListener implements View.OnClickListener
{
	final RegisterViewInitializer owner;

	ChooseMaleListener(RegisterViewInitializer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.owner.activity.genderContainer.setSelected(true);
	}
}
