/*
 * Same routing as UploadClientStack, built on Volley's HurlStack: an UploadRequest goes through
 * its FileUploader, and every other request takes the normal HttpURLConnection path.
 */
package com.belmenex.easylove.upload;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public class UploadUrlStack extends HurlStack {

	@Override
	public HttpResponse performRequest(Request request, Map additionalHeaders)
			throws IOException, AuthFailureError {
		if (request instanceof UploadRequest) {
			return performUpload(request, additionalHeaders);
		} else {
			return super.performRequest(request, additionalHeaders);
		}
	}

	public HttpResponse performUpload(Request request,
    		Map additionalHeaders){	
		// additionalHeaders are not passed on, because FileUploader sets its own request headers.
		return ((UploadRequest) request).getUploader().upload();
	}
	
}
