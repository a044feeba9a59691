/*
 * Holds a picture being handled on the device: its file extension, path, decoded bitmap and album
 * type.
 */
package com.belmenex.easylove.model;

import android.graphics.Bitmap;

public class PictureItem implements Model {
	public String extName;
	public String path;
	public Bitmap bitmap;
	public PictureType type;
	
	public PictureType getType() {
		return type;
	}
	public void setType(PictureType type) {
		this.type = type;
	}
	
}
