/*
 * Submit button of the feedback screen. It reads the chosen category, the content and the contact
 * text into a FeedbackRequest for the current user, sends it, and lets FeedbackResultCallback
 * handle the reply.
 */
package com.belmenex.easylove.activity;

import android.view.View;
import android.widget.Toast;

import com.belmenex.easylove.api.request.FeedbackRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.AppUtils;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {

        String subject = this.activity.categorySpinner.getSelectedItem().toString();
        String content = this.activity.contentEdit.getText().toString();
        String contact = this.activity.contactEdit.getText().toString();
        FeedbackRequest request = new FeedbackRequest();
        request.user = IMClient.getCurrentUser();
        request.subject = subject;
        request.content = content;
        request.contactWay = contact;

        // Only blank content stops the send, with a prompt toast; an empty contact is sent as it
        // is. The request is built before this check, so a blocked click simply discards it.
        if (AppUtils.isBlank(content)) {
            Toast.makeText(this.activity, "请输入内容！", Toast.LENGTH_SHORT).show();
        } else {

            AppUtils.getDefaultConfig().send(this.activity, request, new FeedbackResultCallback(this));
        }
    }
}
