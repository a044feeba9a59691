/*
 * Save-button handler for UpdatePersonInfoActivity; it submits the person info only when at least
 * one of the QQ, WeChat and phone fields is non-empty.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

class SaveInfoClickListener implements android.view.View.OnClickListener {

    final UpdatePersonInfoActivity owner;

SaveInfoClickListener(UpdatePersonInfoActivity activity) {
owner = activity;
    }

    @Override
    public void onClick(View view) {
        // If all three fields are empty, it shows a long toast saying at least one must be filled,
        // and nothing is submitted.
        if (owner.qqView.getText().length() == 0 && owner.weixinView.getText().length() == 0 && owner.telView.getText().length() == 0) {
            Toast.makeText(owner, "QQ,微信,电话号码至少得填一个", Toast.LENGTH_LONG).show();
            return;
        } else {
            owner.submitPersonInfo();
            return;
        }
    }

}
