/*
 * Receives PictureUploadDialog's TAKE_PHOTO (0) or PICK_FROM_GALLERY (1) when a source option is
 * clicked.
 */
package com.belmenex.easylove.dialog;

public interface PictureSourceListener {
    void onSourceSelected(int pictureSource);
}
