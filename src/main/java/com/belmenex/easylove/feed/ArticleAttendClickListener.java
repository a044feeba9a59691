/*
 * Sends an attend request for the date shown in an ArticleAdapter row. A click closes the
 * adapter's popup and reads the Dating from the view tag. For someone else's date it then sends
 * AttendDateRequest, with an AttendResponseHandler that links back to this listener as the
 * callback.
 */
package com.belmenex.easylove.feed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.belmenex.easylove.api.request.AttendDateRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.Dating;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

/**
 * Asks to attend the Dating tagged on the clicked view. Attending your own date is refused
 * locally, before any request is sent.
 */
class ArticleAttendClickListener  implements OnClickListener {
	final ArticleAdapter adapter;

	ArticleAttendClickListener(ArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The popup is closed first, so it also closes when the request is refused.
		adapter.popupWindow.dismiss();
		Dating dating = (Dating) v.getTag();
		// Both names have their domain stripped, so they compare as plain account names.
		String username = User.stripDomain(IMClient.getCurrentUser().getLoginName());
		String publisher = User.stripDomain(dating.user.getLoginName());
		if (username.equals(publisher)) {
			Toast.makeText(adapter.fragment.getActivity(), "这是您自己的约会！", Toast.LENGTH_SHORT).show();
		} else {
			AttendDateRequest req = new AttendDateRequest();
			req.dating = dating;
			AppUtils.getDefaultConfig().send(adapter.fragment.getActivity(), req, new AttendResponseHandler(this, req));
		}
	}
}
