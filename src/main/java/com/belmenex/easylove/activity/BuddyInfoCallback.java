/*
 * Handles the user-info response for BuddyDetailActivity. A successful response that carries a
 * user becomes the global current user and triggers a UI refresh; any other result posts an error
 * toast.
 */
package com.belmenex.easylove.activity;

import android.content.Context;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.UserResponse;
import com.belmenex.easylove.util.CurrentUserHolder;

class BuddyInfoCallback implements ApiCallback {

	final BuddyDetailActivity activity;
	private final Context context;

	BuddyInfoCallback(BuddyDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResult(AbsRequest request, BaseResponse response) {
		// A response that arrives after the activity is finishing or destroyed is dropped, so no
		// views are touched.
		if (activity.isFinishing() || activity.destroyed) {
			return;
		}
		// The cast throws ClassCastException if any response type other than UserResponse arrives
		// here.
		UserResponse userResponse = (UserResponse) response;
		if (userResponse.isOk() && userResponse.getUser() != null) {
			CurrentUserHolder.setCurrentUser(userResponse.getUser());
			activity.cached = true;
			activity.refreshUserOnUi();
		} else {
			activity.runOnUiThread(new BuddyErrorToastRunnable(this, context));
		}
	}
}
