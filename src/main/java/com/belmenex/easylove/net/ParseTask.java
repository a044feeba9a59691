/*
 * Converts one server reply into a typed model and delivers it to the caller's callback from an
 * AsyncTask worker thread. The reply is first checked by extractData, which throws on an error
 * code, and the data object is then fed to the parser for the requested class. The callback
 * receives the model with status Ok, with JsonHttpResponseError and the server's message, or with
 * JsonError.
 */
package com.belmenex.easylove.net;

import android.os.AsyncTask;
import android.util.Log;

import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.AppConfig;
import com.belmenex.easylove.api.request.ArticleListResponse;
import com.belmenex.easylove.api.request.DatingHolder;
import com.belmenex.easylove.api.request.DatingListResponse;
import com.belmenex.easylove.api.request.FileResponse;
import com.belmenex.easylove.api.request.LoginResponse;
import com.belmenex.easylove.api.request.LuckSaveResponse;
import com.belmenex.easylove.api.request.LuckResponse;
import com.belmenex.easylove.api.request.PaymentResponse;
import com.belmenex.easylove.api.request.UpgradeResponse;
import com.belmenex.easylove.api.request.BindedUserResponse;
import com.belmenex.easylove.api.request.UserListResponse;
import com.belmenex.easylove.api.request.UserResponse;
import com.belmenex.easylove.api.request.CreateNewUserResponse;
import com.belmenex.easylove.api.request.UsersResponse;

import org.json.JSONException;
import org.json.JSONObject;

class ParseTask extends AsyncTask<Void, Void, Void> {
	final JsonResponseListener listener;
	private final JSONObject response;
	private final Class modelClass;
	private final ApiCallback callback;
	private final AbsRequest request;

	ParseTask(JsonResponseListener listener, JSONObject response, Class clazz, ApiCallback callback, AbsRequest request) {
		this.listener = listener;
		this.response = response;
		this.modelClass = clazz;
		this.callback = callback;
		this.request = request;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return parseResponse(params);
	}

	protected Void parseResponse(Void... params) {
		// Only the status is logged: the data can carry passwords and the session token.
		Log.d(JsonHttpService.TAG, "response: " + response.optJSONObject("response"));
		JSONObject jData;

		// This is a placeholder only: both the normal path and the caught exceptions below
		// overwrite it before setStatus.
		ResultCode status = ResultCode.UnKnownError;

		// The model is built before parsing so the error branches have an object to mark; on
		// success the parser's result replaces it, and for a null class the EmptyModel itself is
		// returned.
		com.belmenex.easylove.api.request.BaseResponse model = listener.service.createModel(this.modelClass);

		try {
			// When the reply's code differs from AppConstants.defaultZero this throws ApiException
			// and the parse below is skipped; a missing response object throws JSONException.
			jData = JsonHttpService.extractData(response);
			JsonHttpService.parsePager(response);
			// Must list the same classes as createModel. A class missing here keeps its blank
			// model but is still marked Ok. DatingHolder uses DATING_PARSER, not PARSER.
			if (modelClass != null) {
				if (modelClass.equals(UserResponse.class)) {
					model = (UserResponse) UserResponse.PARSER.parse(jData);
				} else if (modelClass.equals(UpgradeResponse.class)) {
					model = (UpgradeResponse) UpgradeResponse.PARSER.parse(jData);
				} else if (modelClass.equals(LoginResponse.class)) {
					model = (LoginResponse) LoginResponse.PARSER.parse(jData);
				} else if (modelClass.equals(FileResponse.class)) {
					model = (FileResponse) FileResponse.PARSER.parse(jData);
				} else if (modelClass.equals(UserListResponse.class)) {
					model = (UserListResponse) UserListResponse.PARSER.parse(jData);
				} else if (modelClass.equals(DatingListResponse.class)) {
					model = (DatingListResponse) DatingListResponse.PARSER.parse(jData);
				} else if (modelClass.equals(CreateNewUserResponse.class)) {
					model = (CreateNewUserResponse) CreateNewUserResponse.PARSER.parse(jData);
				} else if (modelClass.equals(AppConfig.class)) {
					model = (AppConfig) AppConfig.PARSER.parse(jData);
				} else if (modelClass.equals(BindedUserResponse.class)) {
					model = (BindedUserResponse) BindedUserResponse.PARSER.parse(jData);
				} else if (modelClass.equals(PaymentResponse.class)) {
					model = (PaymentResponse) PaymentResponse.PARSER.parse(jData);
				} else if (modelClass.equals(UsersResponse.class)) {
					model = (UsersResponse) UsersResponse.PARSER.parse(jData);
				} else if (modelClass.equals(ArticleListResponse.class)) {
					model = (ArticleListResponse) ArticleListResponse.PARSER.parse(jData);
				} else if (modelClass.equals(LuckSaveResponse.class)) {
					model = (LuckSaveResponse) LuckSaveResponse.PARSER.parse(jData);
				} else if (modelClass.equals(LuckResponse.class)) {
					model = (LuckResponse) LuckResponse.PARSER.parse(jData);
				} else if (modelClass.equals(DatingHolder.class)) {
					model = (DatingHolder) DatingHolder.DATING_PARSER.parse(jData);
				}
			}

			// This is reached for a null class too, so status-only requests report Ok with an
			// EmptyModel.
			status = ResultCode.Ok;
		} catch (ApiException e) {
			e.printStackTrace();
			status = ResultCode.JsonHttpResponseError;
			// The exception's message is copied to the model, while the JSONException branch
			// leaves the message unset.
			model.setMessage(e.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
			// If a parser throws, the callback receives the blank model from createModel.
			status = ResultCode.JsonError;
		}

		model.setStatus(status);
		// This runs on the worker thread, so callbacks that touch views must post to the main
		// thread themselves.
		callback.onResult(request, model);
		return null;
	}
}
