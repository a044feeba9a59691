/*
 * Handles the thumb-up button in the item popup: it closes the popup and sends a thumb-up request
 * for the date on the button's tag, and ThumbUpCallback handles the answer.
 */
package com.belmenex.easylove.feed;

import android.view.View;

import com.belmenex.easylove.api.request.ThumbupDateRequest;
import com.belmenex.easylove.util.AppUtils;

/**
 * 点赞点击事件
 */
class ThumbUpClickListener implements View.OnClickListener {
    final DateListAdapter outer;

    ThumbUpClickListener(DateListAdapter dateListAdapter) {
        super();
        this.outer = dateListAdapter;
    }

    @Override
    public void onClick(View v) {
        outer.popupWindow.dismiss();
        // The tag is the row's Dating, copied here by ItemMenuClickListener; unlike attending,
        // there is no own-date check.
        final com.belmenex.easylove.model.Dating dateTag = (com.belmenex.easylove.model.Dating) v.getTag();
        final ThumbupDateRequest thumbupRequest = new ThumbupDateRequest();
        thumbupRequest.dating = dateTag;
        AppUtils.getDefaultConfig().send(this.outer.owner.getActivity(), thumbupRequest,
                new ThumbUpCallback(this, thumbupRequest));
    }
}
