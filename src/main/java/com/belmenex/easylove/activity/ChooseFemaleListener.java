/*
 * Marks the female choice by clearing the selected state of the shared gender container on the
 * start activity.
 */
package com.belmenex.easylove.activity;

import android.view.View;

class ChooseFemaleListener implements View.OnClickListener
{
	final RegisterViewInitializer owner;

	ChooseFemaleListener(RegisterViewInitializer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.owner.activity.genderContainer.setSelected(false);
	}
}
