/*
 * Turns a long press on a grid item into a delete prompt by reading the view's tag as the file id
 * and passing it to showDeleteDialog.
 */
package com.belmenex.easylove.activity;

import android.view.View;

class PhotoItemLongClickListener implements android.view.View.OnLongClickListener {

    final AddPhotoActivity owner;

PhotoItemLongClickListener(AddPhotoActivity activity) {
owner = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean flag = false;
        // An untagged view returns false, so the long press is not consumed.
        if (view.getTag() != null) {
            long fileId = ((Long)view.getTag()).longValue();
            owner.showDeleteDialog(fileId);
            flag = true;
        }
        return flag;
    }

}
