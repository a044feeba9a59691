/*
 * Volley HttpClientStack that hands each UploadRequest to its FileUploader, which posts over
 * HttpURLConnection rather than the HttpClient. Every other request takes the normal HttpClient
 * path. Additional headers are not applied to uploads.
 */
package com.belmenex.easylove.upload;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpClientStack;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;

public class UploadClientStack extends HttpClientStack {

	public UploadClientStack(HttpClient httpClient) {
		super(httpClient);
	}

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
		// setUploader must have been called on the request before it is queued.
		return ((UploadRequest) request).getUploader().upload();
	}

}
