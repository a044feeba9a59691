/*
 * Handles the attend button in the item popup. It reads the date stored on the button's tag and
 * refuses the user's own date; for any other date it sends an attend request whose answer goes to
 * AttendCallback.
 */
package com.belmenex.easylove.feed;

import android.view.View;
import android.widget.Toast;

import com.belmenex.easylove.api.request.AttendDateRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

/**
 * 报名参加点击事件
 */
class AttendClickListener implements View.OnClickListener {
    final DateListAdapter outer;

    AttendClickListener(DateListAdapter dateListAdapter) {
        super();
        this.outer = dateListAdapter;
    }

    @Override
    public void onClick(View v) {
        outer.popupWindow.dismiss(); // close popup
        // ItemMenuClickListener copies the row's Dating onto this button's tag before it shows the
        // popup.
        final com.belmenex.easylove.model.Dating dateTag = (com.belmenex.easylove.model.Dating) v.getTag();
        // Both login names pass through stripDomain before the comparison, so names that differ
        // only in the part it removes count as the same user.
        if (User.stripDomain(IMClient.getCurrentUser().getLoginName()).equals(User.stripDomain(dateTag.user.getLoginName()))) { // current user's own date
            Toast.makeText(outer.owner.getActivity(), "这是您自己的约会！", Toast.LENGTH_SHORT).show();
        } else {
            final AttendDateRequest attendRequest = new AttendDateRequest();
            attendRequest.dating = dateTag;
            AppUtils.getDefaultConfig().send(this.outer.owner.getActivity(), attendRequest,
                    new AttendCallback(this, attendRequest));
        }
    }
}
