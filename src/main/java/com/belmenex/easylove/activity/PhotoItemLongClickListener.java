package com.belmenex.easylove.activity;

import android.view.View;

class PhotoItemLongClickListener implements android.view.View.OnLongClickListener {

    final AddPhotoActivity owner;

PhotoItemLongClickListener(AddPhotoActivity addphotoactivity) {
owner = addphotoactivity;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean flag = false;
        if (view.getTag() != null) {
            long l = ((Long)view.getTag()).longValue();
            owner.showDeleteDialog(l);
            flag = true;
        }
        // Returns true only for tagged views, so untagged long clicks are not consumed.
        return flag;
    }

}
