package com.belmenex.easylove.upload;

import com.a.a.a.g;
import com.a.a.p;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;

/**
 * Hands an UploadRequest to its own FileUploader. Every other request takes the superclass path
 * unchanged.
 */
public class UploadClientStack extends g {

	public UploadClientStack(HttpClient httpClient) {
		super(httpClient);
	}

	@Override
	public HttpResponse a(p request, Map additionalHeaders)
			 {
		if (request instanceof UploadRequest) {
			return performUpload(request, additionalHeaders);
		} else {
			return super.a(request, additionalHeaders);
		}

	}

	/**
	 * The uploader must already be set on the request. additionalHeaders are not applied to the
	 * upload.
	 */
	public HttpResponse performUpload(p request,
    		Map additionalHeaders){	
		UploadRequest upLoadRequest = (UploadRequest) (request);
		return upLoadRequest.getUploader().upload();
	}

}
