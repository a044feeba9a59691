package com.belmenex.easylove.activity;

import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.db.UserStore;
import com.belmenex.easylove.model.Picture;

class DeletePhotoCallback implements ApiCallback {

    final AddPhotoActivity owner;
    private final Picture val$delPhoto;

DeletePhotoCallback(AddPhotoActivity addphotoactivity, Picture picture) {
owner = addphotoactivity;
val$delPhoto = picture;
    }

    @Override
    public void onResult(AbsRequest absrequest, BaseResponse baseresponse) {
        // On success, the photo leaves the local store and the list before the adapter refresh is
        // posted. A failure changes neither.
        if (baseresponse.isOk()) {
            UserStore.deletePicture(owner, val$delPhoto);
            owner.photos.remove(val$delPhoto);
            owner.runOnUiThread(new NotifyDataChangedRunnable(this));
        } else {
            owner.runOnUiThread(new DeleteFailToastRunnable(this));
        }
    }

}
