/*
 * Where FileUploader takes the file content from; Unknown sends an empty file part.
 */
package com.belmenex.easylove.upload;

public enum UploadSource {
	Bitmap, FileInputStream, Unknown;
}
