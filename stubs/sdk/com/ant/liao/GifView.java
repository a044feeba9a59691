// Stand-in for the GIF view of the com.ant.liao GIF library (not served by any registry): shows the
// GIF's first frame, or a drawable, at the size given with setShowDimension(width, height).
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
	private int showWidth = -1;
	private int showHeight = -1;
	private GifImageType imageType = GifImageType.SYNC_DECODER;

	/**
	 * The library's decoding modes: SYNC_DECODER shows the decoded GIF, COVER shows a cover image.
	 */
	public enum GifImageType {
		SYNC_DECODER, COVER
	}

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the first frame of the GIF held in gif.
	 */
	public void setGifImage(byte[] gif) {
		Bitmap frame = gif == null ? null : BitmapFactory.decodeByteArray(gif, 0, gif.length);
		setImageBitmap(frame);
	}

	/**
	 * Shows the drawable (or raw GIF) resource resId.
	 */
	public void setGifImage(int resId) {
		setImageResource(resId);
	}

	/**
	 * Sets the size the image is shown at, in pixels.
	 */
	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
		setScaleType(ScaleType.FIT_CENTER);
		requestLayout();
	}

	public void setGifImageType(GifImageType type) {
		// Only stored, and nothing here reads imageType, so COVER and SYNC_DECODER show the same
		// first frame, unlike the library.
		imageType = type;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (showWidth > 0 && showHeight > 0) {
			setMeasuredDimension(resolveSize(showWidth, widthMeasureSpec),
					resolveSize(showHeight, heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
