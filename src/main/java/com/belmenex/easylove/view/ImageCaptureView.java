/*
 * Controls the photo source panel in two ways. setVisible switches visibility at once.
 * setPanelVisible hides at once when false, and when true animates the inner container with a 300
 * ms ValueAnimator. The animator's update listener gets the start and end bottom margins and the
 * container's layout params, and its lifecycle listener is built with this view. The visible flag
 * is written directly only on the immediate paths.
 */
package com.belmenex.easylove.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belmenex.easylove.R;

/**
 * Bottom-aligned panel with take-photo, gallery and cancel buttons. A tap elsewhere on the panel
 * goes to CaptureShowClickListener.
 */
public class ImageCaptureView extends RelativeLayout {
	ImageCaptureCallback listener;
	private boolean visible;
	Button takePhotoButton;
	Button pickFromGalleryButton; 
	Button cancelButton;
	View container;
	public ImageCaptureView(Context context) {
		this(context, null);
	}
	public ImageCaptureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public ImageCaptureView(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
		// Gravity BOTTOM keeps the inflated container against the bottom edge of the panel.
		this.setGravity(Gravity.BOTTOM);
		LayoutInflater.from(context).inflate(R.layout.chat_image_capture, this, true);
		container=findViewById(R.id.image_capture_container);
		takePhotoButton=(Button) findViewById(R.id.image_capture_take_photo);
		pickFromGalleryButton=(Button) findViewById(R.id.image_capture_pick_from_gallery);
		cancelButton=(Button) findViewById(R.id.cancel);
		this.setOnClickListener(new CaptureShowClickListener(this));
		if(takePhotoButton!=null){
			takePhotoButton.setOnClickListener(new CaptureTakePhotoClickListener(this));
		}
		if(pickFromGalleryButton!=null){
			pickFromGalleryButton.setOnClickListener(new CaptureGalleryClickListener(this));
		}
		if(cancelButton!=null){
			cancelButton.setOnClickListener(new CaptureCancelButtonClickListener(this));
		}

	}
	
	/**
	 * Hiding never animates; it returns at once.
	 */
	public void setPanelVisible(boolean visible){
		if(!visible){
			this.setVisibility(View.GONE);
			this.visible=false;
			return;
		}
    	// The container's current height is used, so it must already be laid out; before layout it
    	// is 0 and the margin does not change. Example: bottomMargin -400 and height 400 give
    	// endMargin -400 - (-400) = 0, so the container slides from -400 up to 0.
    	final int endTranslation=-container.getHeight();
    	// The container's layout params must be RelativeLayout.LayoutParams, or this cast throws
    	// ClassCastException.
    	RelativeLayout.LayoutParams lpTemp = (LayoutParams) container.getLayoutParams();
    	final int startMargin=lpTemp.bottomMargin;
    	final int endMargin=startMargin-endTranslation;
    	// The animator only runs a fraction from 0 to 1. CaptureAnimatorUpdateListener turns it
    	// into margins using the values passed in.
    	com.nineoldandroids.animation.ValueAnimator anim=com.nineoldandroids.animation.ValueAnimator.ofFloat(0f, 1f);
    	anim.setInterpolator(new AccelerateDecelerateInterpolator());
    	anim.setDuration(300L);
    	anim.addUpdateListener(new CaptureAnimatorUpdateListener(this, startMargin, endMargin, lpTemp));
    	anim.addListener(new CaptureAnimatorListener(this));
		anim.start();
    }

	/**
	 * Shows or hides the panel at once, without the animation.
	 */
	public void setVisible(boolean visible){
		this.setVisibility(visible ? View.VISIBLE : View.GONE);
		this.visible=visible;
	}

	public ImageCaptureCallback getListener() {
		return listener;
	}
	public void setListener(ImageCaptureCallback listener) {
		this.listener = listener;
	}
	
}
