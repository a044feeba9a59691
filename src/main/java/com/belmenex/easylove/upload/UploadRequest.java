package com.belmenex.easylove.upload;

import com.a.a.a.u;
import com.a.a.v;

import org.json.JSONObject;

/**
 * Carries the FileUploader that the upload stacks run in place of the usual request path.
 */
public class UploadRequest extends u {
	private FileUploader uploader;

	public UploadRequest(String url, JSONObject jsonRequest,
			v listener,
			com.a.a.u errorListener) {
		super(
				url, jsonRequest,
				listener, errorListener);
	}

	/**
	 * Set this before the request is dispatched; until then getUploader returns null.
	 */
	public void setUploader(FileUploader uploader) {
		this.uploader = uploader;
	}

	public FileUploader getUploader() {
		return uploader;
	}

}
