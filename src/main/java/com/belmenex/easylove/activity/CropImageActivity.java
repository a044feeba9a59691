/*
 * Sets up the crop screen: it reads the screen size, wires confirm, cancel and the two rotate
 * buttons, and starts BitmapDecodeTask on the intent's data. The size helpers below depend on
 * screenWidth and screenHeight, so they give meaningful results only after onCreate has stored
 * them.
 */
package com.belmenex.easylove.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.R;
import com.belmenex.easylove.util.AppUtils;
import com.belmenex.easylove.view.CropImageView;

/**
 * Crops the photo in the intent's data: a camera file (REQUEST_CAMERA) or a gallery URI
 * (REQUEST_GALLERY), as SOURCE_TYPE_EXTRA says. The photo is decoded to about the screen's size;
 * confirming hands the cropped bitmap back through AppUtils' cached bitmap.
 */
public class CropImageActivity extends BaseActivity {
	public static String SOURCE_TYPE_EXTRA = "source_type";

	CropImageView cropImageView;
	Bitmap bitmap;
	private int screenWidth;
	private int screenHeight;

	/**
	 * The sample size that brings the photo down to about the screen's size.
	 */
	final int calculateSampleSize(int width, int height) {
		return AppUtils.calculateInSampleSize(width, height, screenWidth, screenHeight);
	}

	final boolean isWiderThanScreen(int size) {
		// Compares against the longer screen side: on a 1080x1920 screen a 2000-pixel side is too
		// large and a 1900-pixel side is not.
		return size > Math.max(screenWidth, screenHeight);
	}

	/**
	 * Fits the bitmap into the screen, keeping its proportions. The source is recycled when a new
	 * bitmap is made.
	 */
	final Bitmap scaleBitmapToScreen(Bitmap source) {
		// The smaller ratio keeps both sides inside the screen: a 2160x1920 bitmap on a 1080x1920
		// screen gives min(0.5, 1.0) = 0.5 and becomes 1080x960. A bitmap smaller than the screen
		// is scaled up the same way.
		float scale = Math.min((float) screenWidth / source.getWidth(), (float) screenHeight / source.getHeight());
		// Math.max keeps each side at least 1 pixel, because createScaledBitmap rejects a zero
		// size.
		Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * scale)),
				Math.max(1, (int) (source.getHeight() * scale)), true);
		// createScaledBitmap may return the source itself when the size is unchanged, and that
		// bitmap must not be recycled.
		if (scaled != source) {
			source.recycle();
		}
		return scaled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_crop_image);
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
		findViewById(R.id.crop_confirm_btn).setOnClickListener(new CropConfirmListener(this));
		findViewById(R.id.crop_cancel_btn).setOnClickListener(new CropCancelListener(this));
		findViewById(R.id.crop_rotate90_btn).setOnClickListener(new CropRotate90Listener(this));
		findViewById(R.id.crop_rotate180_btn).setOnClickListener(new CropRotate180Listener(this));

		Intent intent = getIntent();
		// Without the extra, the data is treated as a gallery URI.
		new BitmapDecodeTask(this, intent.getIntExtra(SOURCE_TYPE_EXTRA, AppConstants.REQUEST_GALLERY),
				intent.getData()).execute();
	}
}
