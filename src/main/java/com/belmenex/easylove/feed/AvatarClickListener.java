/*
 * Opens the profile of the user whose avatar was tapped; for the current user it shows a toast
 * instead.
 */
package com.belmenex.easylove.feed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belmenex.easylove.activity.BuddyDetailActivity;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.CurrentUserHolder;

class AvatarClickListener implements View.OnClickListener {
    final DateListAdapter outer;

    AvatarClickListener(DateListAdapter dateListAdapter) {
        super();
        this.outer = dateListAdapter;
    }

    @Override
    public void onClick(View v) {
        // getView puts the row's User on the avatar tag, or null when the date has no user, and a
        // null tag makes the tap do nothing.
        final com.belmenex.easylove.model.User userTag = (com.belmenex.easylove.model.User) v.getTag();
        final String currLoginNameWithoutDomain = User.stripDomain(IMClient.getCurrentUser().getLoginName());
        if (userTag != null) {
            if (currLoginNameWithoutDomain.equals(User.stripDomain(userTag.getLoginName()))) { // 是当前用户自己
                Toast.makeText(outer.owner.context, "这是您自己!", Toast.LENGTH_SHORT).show();
            } else {
                // The intent carries no extras, so the user to show is placed in CurrentUserHolder
                // before the activity starts.
                CurrentUserHolder.setCurrentUser(userTag); // 设置要查看的用户
                Intent it = new Intent(outer.owner.context, BuddyDetailActivity.class);
                outer.owner.startActivity(it);
            }
        }
    }
}
