/*
 * Shown on the UI thread by UserInfoCallback when the server knows a user for this device but no
 * local user was loaded. It swaps StartActivity to the bind-user login layout and fills in the
 * nickname and round avatar from the server response. A tap on the avatar then continues to the
 * main screen through ContinueToMainClickListener.
 */
package com.belmenex.easylove.activity;

import android.util.Log;
import android.widget.TextView;

import com.brinevan.uitools.views.CircleImageView;
import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.BindedUserResponse;
import com.belmenex.easylove.model.Picture;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.ImageLoaderHelper;

class BindUserRunnable implements Runnable {

  final UserInfoCallback owner;

  private final BindedUserResponse user;

  BindUserRunnable(final UserInfoCallback owner, final BindedUserResponse user) {
    this.owner = owner;
    this.user = user;
  }

  @Override
  public void run() {
    // The layout must be set first, because the nickname and avatar views are looked up in it;
    // before it is set, findViewById would not find them.
    owner.owner.setContentView(R.layout.activity_start_binduser_login);

    final TextView nicknameTv = (TextView) owner.owner.findViewById(R.id.nickname_tv);
    nicknameTv.setText(user.getUser().getNickname());

    final CircleImageView headerIv = (CircleImageView) owner.owner.findViewById(R.id.chat_item_avatar);
    final Picture picture = user.getUser().getMainPicture();
    // Without a non-empty URL no image request is made, and imageRequest is left unchanged.
    if (picture != null && !AppUtils.isBlank(picture.getServerUrl())) {
      Log.d(StartActivity.TAG, "set header to binded user : " + picture.getServerUrl());
      // The request handle is kept in imageRequest on the activity. AvatarBinder puts the loaded
      // image into headerIv.
      owner.owner.imageRequest = ImageLoaderHelper.getInstance(owner.owner).loadImage(picture.getServerUrl(), null, owner.owner.headerWidth,
          owner.owner.headerHeight, new AvatarBinder(this, headerIv));
    }

    // The click handler is attached whether or not an avatar image was requested.
    headerIv.setOnClickListener(new ContinueToMainClickListener(this, user));
  }
}
