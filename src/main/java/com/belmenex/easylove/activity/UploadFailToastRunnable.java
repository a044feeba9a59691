/*
 * Shows a short upload-failed toast on AddPhotoActivity; AddPhotoBitmapCallback posts it with
 * runOnUiThread after a failed upload.
 */
package com.belmenex.easylove.activity;

import android.widget.Toast;

class UploadFailToastRunnable implements Runnable {

    final AddPhotoBitmapCallback owner;

UploadFailToastRunnable(AddPhotoBitmapCallback callback) {
owner = callback;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner, "上传文件失败", Toast.LENGTH_SHORT).show();
    }

}
