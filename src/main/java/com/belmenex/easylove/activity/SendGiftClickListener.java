package com.belmenex.easylove.activity;

import android.view.View;

import com.belmenex.easylove.api.request.SendGiftRequest;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.util.CurrentUserHolder;

class SendGiftClickListener implements View.OnClickListener {

  final SendGiftActivity owner;

  SendGiftClickListener(final SendGiftActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View v) {
    // The sender is the logged-in user and the recipient the buddy of the chat the menu was opened
    // from, as the complaint screen reads it. Gift type and coin quantity are fixed literals here.
    SendGiftRequest req = new SendGiftRequest();
    req.loginNameFrom = User.stripDomain(IMClient.getCurrentUser().getLoginName());
    req.loginNameTo = User.stripDomain(CurrentUserHolder.getCurrentUser().getLoginName());
    req.giftType = "11";
    req.coinQty = 222;

    AppUtils.getDefaultConfig().send(owner, req, new SendGiftCallback(this));
  }
}
