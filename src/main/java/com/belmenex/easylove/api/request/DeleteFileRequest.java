/*
 * Builds the DeleteFile call body, which holds only param.file.file_id, taken from the fileId
 * field.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFileRequest extends AbsRequest {

	/**
	 * Defaults to 0 if never set, and 0 is then sent as the id.
	 */
	public long fileId;
	
	@Override
	public ApiMethod getAction() {
		return ApiMethod.DeleteFile;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);

		JSONObject svObj = new JSONObject();
		paramObj.put("file", svObj);
		svObj.put("file_id", fileId);
		return root;
	}

}
