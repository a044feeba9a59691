/*
 * Validates the date-publishing form of PublishDateActivity and sends it as a PublishDateRequest.
 * The checks run in a fixed order, and each failure shows a toast and stops: incomplete profile,
 * blank subject, blank address, no time, then a time already past. The activity's publishing flag
 * then blocks a second send until PublishDateCallback clears it on the server's answer.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

import com.belmenex.easylove.R;
import com.belmenex.easylove.api.request.PublishDateRequest;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.AppUtils;

import java.util.Date;

class PublishDateClickListener implements View.OnClickListener {

  final PublishDateActivity owner;

  PublishDateClickListener(final PublishDateActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View v) {
    final User me = IMClient.getCurrentUser();
    // A true result from showIncompleteInfoDialog means a prompt was shown, so nothing else runs.
    if (owner.showIncompleteInfoDialog(me, owner, owner.getResources()
            .getString(R.string.show_prompt_msg_before_publish_dating))) {
      return;
    }

    final String subject = owner.subjectView.getText().toString();
    final Date datingTime = owner.dateTimeEditText.getDate();
    final String address = owner.addressView.getText().toString();
    final String gender = owner.genderSpinner.getSelectedItem().toString();
    final String payment = owner.whoPaySpinner.getSelectedItem().toString();
    final String content = owner.contentView.getText().toString();
    final String province = owner.provinceSpinner.getSelectedItem().toString();
    final String city = owner.citySpinner.getSelectedItem().toString();

    if (AppUtils.isBlank(subject)) {
      Toast.makeText(owner, "主题不能为空!", Toast.LENGTH_SHORT).show();
      return;
    }

    if (AppUtils.isBlank(address)) {
      Toast.makeText(owner, "地址不能为空!", Toast.LENGTH_SHORT).show();
      return;
    }

    if (datingTime == null) {
      Toast.makeText(owner, "请选择约会时间", Toast.LENGTH_SHORT).show();
      return;
    }

    final Date currTime = new Date();
    // A time equal to now passes this strict check and gives a countdown of 0 minutes.
    if (currTime.getTime() > datingTime.getTime()) {
      Toast.makeText(owner, "约会时间不能早于当前时间!", Toast.LENGTH_SHORT).show();
      return;
    }

    // Counts whole minutes left, truncated: 150 minutes 40 seconds ahead gives 150, shown as 2
    // hours 30 minutes, while 45 minutes gives the minutes-only message.
    long diff = (datingTime.getTime() - currTime.getTime()) / 1000 / 60;
    String msg;
    if (diff < 60) {
      msg = "离约会时间还有" + diff + "分钟";
    } else {
      msg = "离约会时间还有" + (diff / 60) + "小时" + (diff % 60) + "分钟";
    }
    Toast.makeText(owner, msg, Toast.LENGTH_SHORT).show();

    // This check comes after the countdown toast, so the countdown is shown even when a previous
    // publish is still pending.
    if (owner.publishing) {
      Toast.makeText(owner, "前一个约会发布中，请等待！", Toast.LENGTH_SHORT).show();
      return;
    }

    // Set before sending; PublishDateCallback resets it when the answer arrives.
    owner.publishing = true;
    final PublishDateRequest req = new PublishDateRequest();
    req.subject = subject;
    req.datingTime = datingTime;
    req.city = city;
    req.province = province;
    req.address = address;
    req.gender = gender;
    req.payment = payment;
    req.content = content;

    req.loginName = User.stripDomain(IMClient.getCurrentUser().getLoginName());

    AppUtils.getDefaultConfig().send(owner, req, new PublishDateCallback(this));
  }
}
