/*
 * Handles the server's reply to a photo delete. On success it removes the picture from the local
 * UserStore and from the activity's photo list, then posts a grid refresh to the UI thread;
 * otherwise it posts a failure toast.
 */
package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.model.Picture;

class DeletePhotoCallback implements ApiCallback {

    final AddPhotoActivity owner;
    private final Picture delPhoto;

DeletePhotoCallback(AddPhotoActivity activity, Picture picture) {
owner = activity;
delPhoto = picture;
    }

    @Override
    public void onResult(AbsRequest request, BaseResponse response) {
        if (response.isOk()) {
            // Local deletion follows only a successful response, so a failed request leaves both
            // the store and the list unchanged.
            UserStore.deletePicture(owner, delPhoto);
            // List.remove(Object) matches by equals against the Picture given at construction.
            owner.photos.remove(delPhoto);
            owner.runOnUiThread(new NotifyDataChangedRunnable(this));
        } else {
            owner.runOnUiThread(new DeleteFailToastRunnable(this));
        }
    }

}
