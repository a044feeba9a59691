/*
 * Receives the loaded date and passes its applys list to showAttendees. A failed response is
 * dropped without any message.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.DatingHolder;

class DateLoadCallback implements ApiCallback {
    final DateDetailActivity activity;

    DateLoadCallback(DateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AbsRequest request, BaseResponse result) {
        if (result.isOk()) {
            // A successful response is cast to DatingHolder; any other type throws
            // ClassCastException.
            DatingHolder dh = (DatingHolder) result;
            this.activity.showAttendees(dh.getDating().applys);
        }
    }
}
