/*
 * Keeps the crop frame in bitmap coordinates and maps it to view coordinates only when drawing, so
 * the frame stays on the same area of the picture whatever the view's size. setImageBitmap resets
 * the frame, rotateImage rotates the held bitmap and resets the frame, and getCroppedImage cuts
 * the frame's pixels out of the current bitmap. Touch moves are converted from view pixels to
 * bitmap pixels using the image matrix's scale.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted to the view with a square crop frame over it. Dragging moves the frame,
 * which always stays inside the picture. cropRect is kept in bitmap pixels.
 */
public class CropImageView extends ImageView {
	private Bitmap bitmap;
	private RectF cropRect = new RectF();
	private Paint framePaint;
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		this(context, null);
	}
	public CropImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.FIT_CENTER);
		framePaint = new Paint();
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * The frame starts centred, its side 4/5 of the picture's shorter side.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
		if (bm != null) {
			// Example: a 1000x600 bitmap gives a side of 480, a left of 260 and a top of 60, so
			// the frame runs from 260,60 to 740,540.
			float side = Math.min(bm.getWidth(), bm.getHeight()) * 0.8f;
			float left = (bm.getWidth() - side) / 2;
			float top = (bm.getHeight() - side) / 2;
			cropRect.set(left, top, left + side, top + side);
		}
	}

	public void rotateImage(int degrees) {
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			// The rotated copy goes through setImageBitmap, so the frame is re-centred for the new
			// width and height; a 90 degree turn of a 1000x600 bitmap gives 600x1000.
			setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
		}
	}

	/**
	 * The framed part of the shown picture as a new bitmap, or null when there is no picture.
	 */
	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		// Coordinates are truncated to whole pixels, and each size is kept at least 1 because
		// createBitmap needs a positive width and height.
		return Bitmap.createBitmap(bitmap, (int) cropRect.left, (int) cropRect.top,
				Math.max(1, (int) cropRect.width()), Math.max(1, (int) cropRect.height()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			RectF frame = new RectF(cropRect);
			// The image matrix maps bitmap pixels into the content area, and the padding offset
			// then places the frame in the view, because the matrix does not include padding.
			getImageMatrix().mapRect(frame);
			frame.offset(getPaddingLeft(), getPaddingTop());
			canvas.drawRect(frame, framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float[] values = new float[9];
			getImageMatrix().getValues(values);
			// FIT_CENTER scales both axes by the same factor, so the x scale also serves for y.
			float scale = values[Matrix.MSCALE_X];
			if (scale > 0) {
				float dx = (event.getX() - lastX) / scale;
				float dy = (event.getY() - lastY) / scale;
				// The step is clamped so the frame cannot leave the bitmap. With a left of 10 and
				// a drag of -30, dx becomes -10 and the frame stops at the edge.
				dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
				dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
				cropRect.offset(dx, dy);
				invalidate();
			}
		}
		// The last point is stored for every event, including ACTION_DOWN, so the first move is
		// measured from where the finger went down.
		lastX = event.getX();
		lastY = event.getY();
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}
}
