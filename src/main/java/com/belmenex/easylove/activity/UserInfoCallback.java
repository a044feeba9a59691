/*
 * Handles the server's lookup of the user bound to this device during startup. A failed lookup
 * posts ShowUserInfoFailure, and a missing user posts the registration view. A user with no
 * locally loaded match shows the bind screen. Otherwise the server profile is merged into the
 * loaded local user, which becomes IMClient's current user before MainActivity starts and
 * StartActivity finishes.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.BindedUserResponse;
import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.DeviceInfo;

class UserInfoCallback implements ApiCallback {

  final StartActivity owner;

  /**
   * Holds the same StartActivity as owner.
   */
  final StartActivity activity;

  UserInfoCallback(final StartActivity owner) {
    this.owner = owner;
    this.activity = owner;
  }

  @Override
  public void onResult(final AbsRequest req, final BaseResponse rsp) {
    // The cast comes before the success check, so every response here must be a BindedUserResponse.
    final BindedUserResponse ur = (BindedUserResponse) rsp;
    if (ur.isOk()) {
      owner.dismissProgress();
      if (ur.getUser() != null) {
        // A privilege is on if the server says so or, failing that, if UserStore finds it stored
        // locally. For example, a server false plus a stored chat privilege gives true, and a
        // server true is never turned off here.
        boolean chatEnabled = ur.getUser().isChat();
        if (!chatEnabled) {
          chatEnabled = UserStore.hasChatPrivilege(owner.getApplicationContext(), ur.getUser());
        }
        ur.getUser().setChat(chatEnabled);

        boolean seeQqEnabled = ur.getUser().isSeeQq();
        if (!seeQqEnabled) {
          seeQqEnabled = UserStore.hasSeeQqPrivilege(owner.getApplicationContext(), ur.getUser());
        }
        ur.getUser().setSeeQq(seeQqEnabled);

        // currentUser is whatever UserLoadTask found by IMEI, so null means no local user for this
        // device.
        if (owner.currentUser != null) {
          // copy the server profile into the locally stored user
          owner.currentUser.setChat(chatEnabled);
          owner.currentUser.setSeeQq(seeQqEnabled);
          owner.currentUser.setChatExpireTime(ur.getUser().getChatExpireTime());
          owner.currentUser.setSeeQqExpireTime(ur.getUser().getSeeQqExpireTime());
          owner.currentUser.setUserId(ur.getUser().getUserId());
          owner.currentUser.setNickname(ur.getUser().getNickname());
          owner.currentUser.setGender(ur.getUser().getGender());
          owner.currentUser.setAge(ur.getUser().getAge());
          owner.currentUser.setBirthday(ur.getUser().getBirthday());
          owner.currentUser.setHeight(ur.getUser().getHeight());
          owner.currentUser.setProvince(ur.getUser().getProvince());
          owner.currentUser.setCity(ur.getUser().getCity());
          owner.currentUser.setCoinQty(ur.getUser().getCoinQty());
          owner.currentUser.setImei(DeviceInfo.imei);
          owner.currentUser.tokenCode = ur.getUser().tokenCode;
          owner.currentUser.setJob(ur.getUser().getJob());
          owner.currentUser.setSalary(ur.getUser().getSalary());
          owner.switchToMain(owner.currentUser);
          // switchToMain receives the merged user before IMClient is given it.
          IMClient.setCurrentUser(owner.currentUser);
          final Intent intent = new Intent(owner, MainActivity.class);
          owner.startActivity(intent);
          owner.finish();
        } else {
          // The device IMEI is set on the server's user before it is handed to the bind screen.
          ur.getUser().setImei(DeviceInfo.imei);
          owner.runOnUiThread(new BindUserRunnable(this, ur));
        }
      } else {
        owner.dismissProgress();
        owner.runOnUiThread(new RegisterViewInitializer(this));
      }
    } else {
			owner.runOnUiThread(new ShowUserInfoFailure(this));
		}

  }
}
