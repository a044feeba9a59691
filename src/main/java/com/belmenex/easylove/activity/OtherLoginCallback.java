/*
 * Forwards the credentials entered in the login dialog to the start activity's login method,
 * reached through three owner links.
 */
package com.belmenex.easylove.activity;

class OtherLoginCallback implements com.belmenex.easylove.dialog.LoginCallback
{
	final OtherLoginClickListener owner;

	OtherLoginCallback(OtherLoginClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onLogin(String username, String password)
	{
		owner.owner.owner.activity.login(username, password);
	}
}
