/*
 * Dialog offering two picture sources, take photo and pick from gallery. Clicking either one
 * reports its constant to the PictureSourceListener and then cancels the dialog. The listener is
 * set after construction with setPictureListener, and the option listeners skip the report while
 * it is null. An optional close button cancels the dialog without reporting a source.
 */
package com.belmenex.easylove.dialog;

import android.content.Context;
import android.view.View;

import com.belmenex.easylove.R;

/**
 * Dailog is being used to implement upload picture.
 */
public class PictureUploadDialog extends BaseDialog {
    /**
     * Values passed to onSourceSelected by TakePhotoListener and PickGalleryListener.
     */
    public static int TAKE_PHOTO = 0;
    public static int PICK_FROM_GALLERY = 1;
    PictureSourceListener pictureListener;

    public PictureUploadDialog(Context context) {
        super(context, R.style.CustomSizeDialog);

        //Set Layout
        setContentView(getLayout());
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        View takePhotoView = findViewById(R.id.take_photo_tv);
        View pickFromGalleryView = findViewById(R.id.pick_from_gallery_tv);

        // Both option views must exist in the layout; only the close button is checked for null.
        takePhotoView.setOnClickListener(new TakePhotoListener(this));
        pickFromGalleryView.setOnClickListener(new PickGalleryListener(this));

        View closeButton = findViewById(R.id.close_btn);
        if (closeButton != null) {
            closeButton.setOnClickListener(new PictureCloseListener(this));
        }
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialized.
     */
    public int getLayout() {
        return R.layout.dialog_to_upload_picture;
    }

    public void setPictureListener(PictureSourceListener picListener) {
        pictureListener = picListener;
    }
}
