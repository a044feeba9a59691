package com.belmenex.easylove.upload;

import com.a.a.a.j;
import com.a.a.p;

import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Gives the same UploadRequest routing as UploadClientStack, on a different base class.
 */
public class UploadUrlStack extends j {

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
	 * Relies on setUploader having been called. additionalHeaders are ignored.
	 */
	public HttpResponse performUpload(p request,
    		Map additionalHeaders){	
		UploadRequest upLoadRequest = (UploadRequest) (request);
		return upLoadRequest.getUploader().upload();
	}
	
}
