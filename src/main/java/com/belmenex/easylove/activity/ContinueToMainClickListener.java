/*
 * On click, stores the bound user, makes it IMClient's current user, then opens MainActivity and
 * finishes the start activity reached through owner.owner. Storing comes first so the user is
 * saved and current before the main screen starts.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.view.View;

import com.belmenex.easylove.api.request.BindedUserResponse;
import com.belmenex.easylove.chat.IMClient;

class ContinueToMainClickListener implements View.OnClickListener
{
	final BindUserRunnable owner;
	private final BindedUserResponse user;

	ContinueToMainClickListener(BindUserRunnable owner, BindedUserResponse user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void onClick(View view)
	{
		StartActivity.storeUser(owner.owner.activity, user.getUser());
		IMClient.setCurrentUser(user.getUser());
		Intent intent = new Intent(owner.owner.activity, MainActivity.class);
		owner.owner.activity.startActivity(intent);
		owner.owner.activity.finish();
	}
}
