/*
 * Prepares a picture upload in two steps. upload stores the picture and builds a FileUploader
 * whose form fields name the API module and action, the user id and the file details. toJson
 * describes the same picture as JSON. toJson reads the picture that upload stored, so upload must
 * run first; getUploader returns null until then.
 */
package com.belmenex.easylove.api.request;

import java.util.HashMap;
import java.util.Map;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.model.PictureItem;
import com.belmenex.easylove.upload.FileUploader;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPictureRequest extends UserRequest {
	public PictureItem picture;
	public FileUploader uploader;

	@Override
	public ApiMethod getAction() {
		return ApiMethod.UploadPicture;
	}

	/**
	 * Reads user, so setUser must come first. Appending "" turns a null path or extName into the
	 * text "null".
	 */
	public void upload(PictureItem file, String url) {
		picture = file;
		Map<String, String> params = new HashMap<String, String>();
		// The module and action fields come from the UploadPicture method's category and endpoint.
		params.put("module", getAction().category);
		params.put("action", getAction().endpoint);
		params.put("user_id", user.getUserId() + "");
		params.put("file_type", file.getType().key + "");
		params.put("name", file.path + "");
		params.put("ext_name", file.extName + "");
		// A fixed field "a" with the value "300" is sent with every upload.
		params.put("a", "300");

		// The caller supplies the target URL; the file path is passed as text, so a null path
		// becomes "null".
		uploader = new FileUploader(url, params, file.path + "");
		// The picture's bitmap is handed to the uploader in addition to its path.
		uploader.setBitmap(file.bitmap);
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);

		JSONObject userObj = new JSONObject();
		userObj.put("user_id", user.getUserId());
		paramObj.put("user", userObj);

		JSONObject fileObj = new JSONObject();
		paramObj.put("picture", fileObj);
		// Unlike upload, a null path or extName here removes its key instead of becoming the text
		// "null".
		fileObj.put("file_type", picture.getType().key);
		fileObj.put("name", picture.path);
		fileObj.put("ext_name", picture.extName);
		return root;
	}

	public FileUploader getUploader() {
		return uploader;
	}
}
