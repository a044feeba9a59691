/*
 * Holds the single picture decoded by the shared PARSER from a response's "file" object; file
 * stays null when that object is missing.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.model.JsonParser;
import com.belmenex.easylove.model.Picture;

public class FileResponse extends BaseResponse {

	public static final JsonParser PARSER = new FileResponseParser();
	
	Picture file;

	public Picture getFile() {
		return file;
	}
}
