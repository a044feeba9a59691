/*
 * Drives a three-step flow through activity results. onSourceSelected starts the camera or the
 * gallery. onActivityResult turns a picked URI into a CropImageActivity launch and hands the crop
 * result to uploadPhoto, which sends the bitmap with a PhotoUploadCallback. Between steps, state
 * is held in cameraUri and in AppUtils' cached bitmap. Screens are started from the fragment when
 * one was given, so whoever receives the results must forward them here.
 */
package com.belmenex.easylove.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.activity.CropImageActivity;
import com.belmenex.easylove.api.request.UploadPictureRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.dialog.PictureSourceListener;
import com.belmenex.easylove.dialog.PictureUploadDialog;
import com.belmenex.easylove.model.PictureItem;
import com.belmenex.easylove.model.PictureType;

/**
 * Gets a photo for the current user: PictureUploadDialog offers the camera or the gallery, the
 * picked photo is cropped in CropImageActivity, and the cropped bitmap is uploaded as photoType
 * with UploadPictureRequest. Each step is reported to the callback. The owner hands every
 * onActivityResult to this helper; results with other request codes are ignored.
 */
public class TakePhotoHelper implements PictureSourceListener {
	/**
	 * onActivityResult uses this code to recognise the result of the crop step.
	 */
	private static int REQUEST_CROP = 1003;

	private Activity activity;
	private Fragment fragment;
	/**
	 * photoType and callback are package-visible so that PhotoUploadCallback can read them.
	 */
	PictureType photoType;
	DefaultPhotoCallback callback;
	// Where the camera writes the photo.
	private Uri cameraUri;

	public TakePhotoHelper(Activity activity, PictureType photoType, DefaultPhotoCallback callback) {
		this.activity = activity;
		this.photoType = photoType;
		this.callback = callback;
	}

	/**
	 * The fragment starts the screens, so their results come back to its onActivityResult.
	 */
	public TakePhotoHelper(Fragment fragment, PictureType photoType, DefaultPhotoCallback callback) {
		// The activity is taken from the fragment at construction time and is used for the dialog,
		// the crop intent and the upload.
		this(fragment.getActivity(), photoType, callback);
		this.fragment = fragment;
	}

	private void startActivityForResult(Intent intent, int requestCode) {
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	public void showPhotoDialog() {
		PictureUploadDialog dialog = new PictureUploadDialog(activity);
		dialog.setPictureListener(this);
		dialog.show();
	}

	@Override
	public void onSourceSelected(int pictureSource) {
		// A refusal here is silent; no further callback step follows it.
		if (!callback.isCaptureAllowed()) {
			return;
		}
		if (pictureSource == PictureUploadDialog.TAKE_PHOTO) {
			// The URI is kept in a field because the camera result is looked up from it later, not
			// from the result intent.
			cameraUri = AppUtils.getMediaUri(AppUtils.imageType);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			startActivityForResult(intent, AppConstants.REQUEST_CAMERA);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, AppConstants.REQUEST_GALLERY);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results this helper did not start return without touching the callback, so the owner can
		// forward every result.
		if (requestCode != AppConstants.REQUEST_CAMERA && requestCode != AppConstants.REQUEST_GALLERY
				&& requestCode != REQUEST_CROP) {
			return;
		}
		// This check comes before the branch on the request code, so a cancel at the camera, the
		// gallery or the crop screen all report onPickCancelled.
		if (resultCode != Activity.RESULT_OK) {
			callback.onPickCancelled();
			return;
		}
		if (requestCode == REQUEST_CROP) {
			// CropImageTask leaves the cropped bitmap in AppUtils' cache.
			Bitmap bitmap = AppUtils.getCachedBitmap();
			// All three must hold: a result intent, its hasBitmap flag and a bitmap in the cache.
			// If any is missing, the flow ends with onPickFailed and nothing is uploaded.
			if (data == null || !data.getBooleanExtra("hasBitmap", false) || bitmap == null) {
				callback.onPickFailed();
				return;
			}
			callback.onBitmapReady(bitmap);
			uploadPhoto(bitmap);
		} else {
			// The camera's photo is at the URI chosen before the camera started; the gallery's
			// photo comes back as the result intent's data.
			Uri uri = requestCode == AppConstants.REQUEST_CAMERA ? cameraUri : (data == null ? null : data.getData());
			if (uri == null) {
				callback.onPickFailed();
				return;
			}
			callback.onCropStart();
			Intent intent = new Intent(activity, CropImageActivity.class);
			intent.setData(uri);
			// The original request code tells CropImageActivity whether the photo came from the
			// camera or the gallery.
			intent.putExtra(CropImageActivity.SOURCE_TYPE_EXTRA, requestCode);
			startActivityForResult(intent, REQUEST_CROP);
		}
	}

	private void uploadPhoto(Bitmap bitmap) {
		PictureItem item = new PictureItem();
		item.setType(photoType);
		item.bitmap = bitmap;
		// Each upload gets a new random file name with a jpg extension.
		item.path = AppUtils.generateUuid() + ".jpg";
		item.extName = "jpg";

		UploadPictureRequest request = new UploadPictureRequest();
		request.setUser(IMClient.getCurrentUser());
		request.upload(item, AppConstants.serverBaseUrl);
		// The upload callback gets the application context, which outlives the activity that
		// started the upload.
		AppUtils.getDefaultConfig().send(activity, request, new PhotoUploadCallback(this, activity.getApplicationContext(), item));
	}
}
