/*
 * JsonObjectRequest that also carries a FileUploader. The upload stacks call the uploader instead
 * of sending the request themselves, and JsonObjectRequest still parses the returned body as JSON
 * for the listener.
 */
package com.belmenex.easylove.upload;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class UploadRequest extends JsonObjectRequest {
	private FileUploader uploader;

	public UploadRequest(String url, JSONObject jsonRequest,
			Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(
				url, jsonRequest,
				listener, errorListener);
	}

	public void setUploader(FileUploader uploader) {
		this.uploader = uploader;
	}

	public FileUploader getUploader() {
		return uploader;
	}

}
