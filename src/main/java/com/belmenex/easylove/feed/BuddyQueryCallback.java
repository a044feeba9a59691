package com.belmenex.easylove.feed;

import android.app.Activity;

import com.brinevan.uitools.views.PullingDownToLoadPanel;
import com.brinevan.uitools.views.PullingUpToLoadPanel;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.Direction;
import com.belmenex.easylove.api.request.UserListResponse;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.view.BuddyNearbyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the server reply to a nearby-users request sent by BuddyNearbyFragment.requestBuddies.
 * It clears the fragment's loading flag, drops null users and the current user, and posts UI
 * tasks. These tasks merge the results, show the empty view if needed and finish the panel for the
 * load's direction.
 */
class BuddyQueryCallback implements ApiCallback {
	final BuddyNearbyFragment fragment;
	private final BuddyNearbyAdapter adapter;
	private final Direction loadType;
	private final PullingDownToLoadPanel downPanel;
	private final PullingUpToLoadPanel upPanel;
	
	BuddyQueryCallback(BuddyNearbyFragment f, BuddyNearbyAdapter adpt,
			Direction loadType, PullingDownToLoadPanel downPanel,
			PullingUpToLoadPanel upPanel) {
		this.fragment = f;
		this.adapter = adpt;
		this.loadType = loadType;
		this.downPanel = downPanel;
		this.upPanel = upPanel;
	}

	@Override
	public void onResult(final AbsRequest request, final BaseResponse result) {
		// Cleared first, so the next request can go out even when the activity is gone and the
		// rest of this method is skipped.
		fragment.loading=false;
		Activity activity = fragment.getActivity();
		if ((activity == null) || (activity.isFinishing())) {
			return;
		}
		if ((result != null) && result.isOk()) {
			// An OK result is taken to be a UserListResponse, and a null user list counts as
			// empty.
			List users = ((UserListResponse) result).getUsers();
			if (users == null) {
				users = new ArrayList();
			}
			List buddies = new ArrayList();
			for (User user : (List<User>)users) {
				if ((user != null)
						&& (user.getUserId() != IMClient
								.getCurrentUser().getUserId()))
					buddies.add(user);
			}
			// The tasks are posted in this order, so the empty-view check sees the list as it is
			// after the merge.
			if ((buddies.size() > 0) && (adapter != null)) {
				activity.runOnUiThread(new BuddyMergeTask(this, buddies,
						request, adapter));
			}
			activity.runOnUiThread(new EmptyStateTask(this));
		}
		// Posted whether or not the result was OK, so the panel and progress bar are reset after a
		// failed request too.
		activity.runOnUiThread(new LoadFinishTask(this, loadType,
				downPanel, upPanel));
	}

}
