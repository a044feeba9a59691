/*
 * Result handler for the say-hi trace request sent by the quick-reply button; its onResult leaves
 * all state unchanged whatever the response.
 */
package com.belmenex.easylove.view;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;

class QuickReplyCallback implements ApiCallback {

    final QuickReplyClickListener clickListener;

    QuickReplyCallback(QuickReplyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(AbsRequest request, BaseResponse response) {
    }
}
