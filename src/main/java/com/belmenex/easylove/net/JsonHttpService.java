/*
 * Builds the JSON envelope for each API request, sends it as a POST to AppConstants.serverBaseUrl
 * through one lazily created Volley queue, and picks a model class for the reply per request type.
 * Each send overload only chooses the model class and calls sendRequest, which adds the operation,
 * device number and login token and attaches a JsonResponseListener and a RequestErrorListener.
 * Those listeners hand off to ParseTask or ErrorTask, which use createModel, extractData and
 * parsePager here to build what the ApiCallback receives. The first send needs a non-null Context
 * to create the queue, and transferFile downloads a file on its own thread.
 */
package com.belmenex.easylove.net;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.AppConfig;
import com.belmenex.easylove.api.request.ArticleListResponse;
import com.belmenex.easylove.api.request.AttendDateRequest;
import com.belmenex.easylove.api.request.CreateNewUserRequest;
import com.belmenex.easylove.api.request.DatingHolder;
import com.belmenex.easylove.api.request.DatingListResponse;
import com.belmenex.easylove.api.request.DeleteDateRequest;
import com.belmenex.easylove.api.request.DeleteFileRequest;
import com.belmenex.easylove.api.request.FeedbackRequest;
import com.belmenex.easylove.api.request.FileResponse;
import com.belmenex.easylove.api.request.GetAllDatesRequest;
import com.belmenex.easylove.api.request.GetArticleRequest;
import com.belmenex.easylove.api.request.GetBindedUserRequest;
import com.belmenex.easylove.api.request.GetConfigRequest;
import com.belmenex.easylove.api.request.GetDateDetailRequest;
import com.belmenex.easylove.api.request.GetMatesNearbyRequest;
import com.belmenex.easylove.api.request.GetMyDatesRequest;
import com.belmenex.easylove.api.request.GetUserInfoRequest;
import com.belmenex.easylove.api.request.GetUsersInfoRequest;
import com.belmenex.easylove.api.request.GetWXPrepayIDRequest;
import com.belmenex.easylove.api.request.LockDateRequest;
import com.belmenex.easylove.api.request.LoginRequest;
import com.belmenex.easylove.api.request.LoginResponse;
import com.belmenex.easylove.api.request.LuckSaveResponse;
import com.belmenex.easylove.api.request.LuckResponse;
import com.belmenex.easylove.api.request.GetLuckNewRequest;
import com.belmenex.easylove.api.request.Pager;
import com.belmenex.easylove.api.request.PaymentResponse;
import com.belmenex.easylove.api.request.PublishDateRequest;
import com.belmenex.easylove.api.request.ReportActionRequest;
import com.belmenex.easylove.api.request.ReportComplainRequest;
import com.belmenex.easylove.api.request.ReportGpsLocationRequest;
import com.belmenex.easylove.api.request.ReportPhoneInfoRequest;
import com.belmenex.easylove.api.request.ResetPasswordRequest;
import com.belmenex.easylove.api.request.SayHiTraceRequest;
import com.belmenex.easylove.api.request.SearchDatesRequest;
import com.belmenex.easylove.api.request.SendGiftRequest;
import com.belmenex.easylove.api.request.ThumbupDateRequest;
import com.belmenex.easylove.api.request.UpdateDateRequest;
import com.belmenex.easylove.api.request.UpdateSaveRequest;
import com.belmenex.easylove.api.request.UpdateUserBasicInfoRequest;
import com.belmenex.easylove.api.request.UpdateUserLovePreferenceRequest;
import com.belmenex.easylove.api.request.UpgradeResponse;
import com.belmenex.easylove.api.request.UploadPictureRequest;
import com.belmenex.easylove.api.request.BindedUserResponse;
import com.belmenex.easylove.api.request.UserListResponse;
import com.belmenex.easylove.api.request.UserResponse;
import com.belmenex.easylove.api.request.CreateNewUserResponse;
import com.belmenex.easylove.api.request.UsersResponse;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.upload.UploadClientStack;
import com.belmenex.easylove.upload.UploadRequest;
import com.belmenex.easylove.upload.UploadUrlStack;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpService implements ApiService {
	/**
	 * Shared log tag, also used by ParseTask and ErrorTask.
	 */
	static String TAG = "JsonHttpServiceImpl";

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static JsonHttpService instance;
	/**
	 * Created by the first getRequestQueue call with a non-null context and reused afterwards;
	 * later contexts are ignored.
	 */
	private RequestQueue requestQueue;
	/**
	 * Holds the application context, not the caller's, and is set together with the queue.
	 */
	private Context context;

	/**
	 * Maps a model class to a fresh, unparsed instance that ParseTask and ErrorTask use as their
	 * starting model. A null class gives an EmptyModel, and a non-null class that is not in this
	 * chain gives null.
	 */
	com.belmenex.easylove.api.request.BaseResponse createModel(Class clazz) {
		com.belmenex.easylove.api.request.BaseResponse model = null;
		if (clazz != null) {
			if (clazz.equals(UserResponse.class)) {
				model = new UserResponse();
			} else if (clazz.equals(UpgradeResponse.class)) {
				model = new UpgradeResponse();
			} else if (clazz.equals(LoginResponse.class)) {
				model = new LoginResponse();
			} else if (clazz.equals(FileResponse.class)) {
				model = new FileResponse();
			} else if (clazz.equals(UserListResponse.class)) {
				model = new UserListResponse();
			} else if (clazz.equals(DatingListResponse.class)) {
				model = new DatingListResponse();
			} else if (clazz.equals(CreateNewUserResponse.class)) {
				model = new CreateNewUserResponse();
			} else if (clazz.equals(AppConfig.class)) {
				model = new AppConfig();
			} else if (clazz.equals(BindedUserResponse.class)) {
				model = new BindedUserResponse();
			} else if (clazz.equals(PaymentResponse.class)) {
				model = new PaymentResponse();
			} else if (clazz.equals(UsersResponse.class)) {
				model = new UsersResponse();
			} else if (clazz.equals(ArticleListResponse.class)) {
				model = new ArticleListResponse();
			} else if (clazz.equals(LuckSaveResponse.class)) {
				model = new LuckSaveResponse();
			} else if (clazz.equals(LuckResponse.class)) {
				model = new LuckResponse();
			} else if (clazz.equals(DatingHolder.class)) {
				model = new DatingHolder();
			}
		} else {
			model = new EmptyModel();
		}

		return model;
	}

	/**
	 * 获取网络访问的实例
	 * 
	 * @return JsonHttpService的实例
	 */
	public static synchronized JsonHttpService getInstance() {
		// The method is synchronized, so concurrent first calls still create a single instance;
		// the queue is created later, on the first send.
		if (instance == null) {
			instance = new JsonHttpService();
		}

		return instance;
	}

	/**
	 * 获取Message Queue.
	 * 
	 * NOTE: 只需要调用一次，在第一个传入非空的context参数的时候，之后调用直接返回之前的MessageQueue实例
	 * 
	 * @param ctx
	 *            ctx应该是一个全局Context实例（Application.getApplicationContext）
	 * @return MessageQueue的实例
	 * @throws IllegalArgumentException
	 *             如果在第一次初始化的时候ctx是空的话，将抛出异常
	 */
	private RequestQueue getRequestQueue(Context ctx) {
		if (requestQueue != null) {
			return requestQueue;
		} else {
			if (ctx != null) {
				// Only the application context is kept, so the long-lived queue does not hold on
				// to an Activity.
				context = ctx.getApplicationContext();
				HttpStack stack;
				// The stack is chosen only once, so this choice holds for the life of the queue.
				if (Build.VERSION.SDK_INT >= 9) {
					stack = new UploadUrlStack();
				} else {
					stack = new UploadClientStack(AndroidHttpClient.newInstance("android app"));
				}

				requestQueue = Volley.newRequestQueue(context, stack);

				return requestQueue;
			} else {
				throw new IllegalArgumentException("The context is null when get message queue");
			}
		}
	}

	/**
	 * 从服务器返回的JSON报文中提取data字段的JSON数据，如果报文中包含的response/code字段不为零的话，
	 * 这个方法抛出ApiException异常。
	 * 
	 * @param response
	 *            服务器返回的JSON报文
	 * @return data字段的JSON数据
	 * @throws ApiException
	 *             当报文中的response/code字段不为零的时候抛出这个异常
	 * @throws JSONException
	 */
	static JSONObject extractData(JSONObject response) throws ApiException, JSONException {
		// getJSONObject, getInt and getString throw JSONException when the response object, its
		// code or its message is missing, so a malformed envelope surfaces as JSONException rather
		// than ApiException.
		JSONObject jResponse = response.getJSONObject("response");

		final int code = jResponse.getInt("code");
		final String message = jResponse.getString("message");
		// For {"response":{"code":X,"message":"m"},"data":{...}} this returns the data object when
		// X equals AppConstants.defaultZero and otherwise throws ApiException(X, "m"); a success
		// reply without data yields null.
		if (code == AppConstants.defaultZero) {
			return response.optJSONObject("data");
		} else {
			throw new ApiException(code, message);
		}
	}

	/**
	 * Returns null when the reply has no pager object; any field missing inside it reads as 0
	 * through optLong.
	 */
	static Pager parsePager(JSONObject response) {
		JSONObject jPager = response.optJSONObject("pager");
		if (jPager == null) {
			return null;
		}

		Pager pager = new Pager();
		pager.setCurPageNoIn(jPager.optLong("cur_pageno_in"));
		pager.setCurPageNoOut(jPager.optLong("cur_pageno_out"));
		pager.setRowNum(jPager.optLong("row_num"));
		pager.setTotalPageNum(jPager.optLong("total_page_num"));
		pager.setTotalRecordNum(jPager.optLong("total_record_num"));

		return pager;
	}

	/**
	 * Builds the request envelope, wraps it in a Volley request and queues it, and the reply
	 * arrives later through the two listeners. If building fails the error is only logged: nothing
	 * is queued and the callback is never called.
	 */
	protected void sendRequest(Context context, AbsRequest request, Class clazz, ApiCallback callback) {
		final String requestName = request.getClass().getSimpleName();
		try {
			JSONObject operation;
			// The request's own JSON is extended in place with the operation, device and token.
			JSONObject jsonRequest = request.toJson();

			operation = new JSONObject();
			// Every request goes to the same base URL, so module and action in this object are
			// what tell requests apart.
			operation.put("module", request.getAction().category);
			operation.put("action", request.getAction().endpoint);
			jsonRequest.put("operation", operation);

			JSONObject param = jsonRequest.optJSONObject("param");
			// The device number is added only when the request has a param object with no device
			// object; an existing device object is left as it is, without device_no.
			if (param != null) {
				JSONObject jDevice = param.optJSONObject("device");
				if (jDevice == null) {
					jDevice = new JSONObject();
					param.put("device", jDevice);
					jDevice.put("device_no", DeviceInfo.imei);
				}
			}

			// When IMClient has no current user, the request goes out without a token.
			User user = IMClient.getCurrentUser();
			if (user != null) {
				JSONObject jToken = new JSONObject();
				jToken.put("token_code", user.tokenCode);
				// The login name is sent through User.stripDomain rather than as stored.
				jToken.put("login_name", User.stripDomain(user.getLoginName()));
				jsonRequest.put("token", jToken);
			}

			// Both listeners carry the same model class, callback and request, so success and
			// failure reach the caller through one callback.
			JsonResponseListener successListener = new JsonResponseListener(this, clazz, callback, request);
			RequestErrorListener errorListener = new RequestErrorListener(this, clazz, callback, request);
			// Only the operation is logged: the params and the token carry passwords and the session token.
			android.util.Log.d(TAG, "request: " + operation);

			JsonObjectRequest volRequest;

			// Picture uploads go through UploadRequest, which carries the request's uploader;
			// every other request is a plain JSON POST.
			if (request instanceof UploadPictureRequest) {
				UploadPictureRequest uploadPictureRequest = (UploadPictureRequest) request;
				volRequest = new UploadRequest(AppConstants.serverBaseUrl, jsonRequest, successListener, errorListener);
				((UploadRequest) volRequest).setUploader(uploadPictureRequest.getUploader());
			} else {
				volRequest = new JsonObjectRequest(Request.Method.POST, AppConstants.serverBaseUrl, jsonRequest, successListener, errorListener);
			}

			// Sets a 45000 ms timeout with one retry, and the retry's timeout is enlarged by
			// Volley's default backoff multiplier.
			volRequest.setRetryPolicy(new DefaultRetryPolicy(45000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// The context matters only on the first send, which creates the queue; a null context
			// there throws IllegalArgumentException, which is caught below.
			getRequestQueue(context).add(volRequest);
		} catch (JSONException e) {
			e.printStackTrace();
			android.util.Log.e(TAG, requestName + ".JSONException", e);
		} catch (Exception e) {
			e.printStackTrace();
			android.util.Log.e(TAG, requestName + ".Exception", e);
		}
	}

	/**
	 * Status-only model that createModel returns for a null class; it carries just the status and
	 * message set through BaseResponse.
	 */
	class EmptyModel extends com.belmenex.easylove.api.request.BaseResponse {

	}

	/**
	 * A null class is a status-only reply: the callback receives an EmptyModel.
	 */
	@Override
	public void send(Context ctx, GetUserInfoRequest request, ApiCallback callback) {
		sendRequest(ctx, request, UserResponse.class, callback);
	}

	@Override
	public void send(Context ctx, UpdateUserBasicInfoRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, UpdateUserLovePreferenceRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, ReportPhoneInfoRequest request, ApiCallback callback) {
		// A phone-info report is answered with an UpgradeResponse model.
		sendRequest(ctx, request, UpgradeResponse.class, callback);
	}

	@Override
	public void send(Context ctx, LoginRequest request, ApiCallback callback) {
		sendRequest(ctx, request, LoginResponse.class, callback);
	}

	@Override
	public void send(Context ctx, ReportComplainRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, FeedbackRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, UploadPictureRequest request, ApiCallback callback) {
		sendRequest(ctx, request, FileResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetMatesNearbyRequest request, ApiCallback callback) {
		sendRequest(ctx, request, UserListResponse.class, callback);
	}

	@Override
	public void send(Context ctx, SearchDatesRequest request, ApiCallback callback) {
		// SearchDatesRequest, GetAllDatesRequest and GetMyDatesRequest all share
		// DatingListResponse.
		sendRequest(ctx, request, DatingListResponse.class, callback);
	}

	@Override
	public void send(Context ctx, CreateNewUserRequest request, ApiCallback callback) {
		sendRequest(ctx, request, CreateNewUserResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetConfigRequest request, ApiCallback callback) {
		sendRequest(ctx, request, AppConfig.class, callback);
	}

	@Override
	public void send(Context ctx, ResetPasswordRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, GetBindedUserRequest request, ApiCallback callback) {
		sendRequest(ctx, request, BindedUserResponse.class, callback);
	}

	@Override
	public void send(Context ctx, LockDateRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, DeleteFileRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, SayHiTraceRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, ReportActionRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, SendGiftRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, GetWXPrepayIDRequest request, ApiCallback callback) {
		sendRequest(ctx, request, PaymentResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetUsersInfoRequest request, ApiCallback callback) {
		sendRequest(ctx, request, UsersResponse.class, callback);
	}

	@Override
	public void send(Context ctx, ThumbupDateRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, GetAllDatesRequest request, ApiCallback callback) {
		sendRequest(ctx, request, DatingListResponse.class, callback);
	}

	@Override
	public void send(Context ctx, PublishDateRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, DeleteDateRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, GetArticleRequest request, ApiCallback callback) {
		sendRequest(ctx, request, ArticleListResponse.class, callback);
	}

	@Override
	public void send(Context ctx, AttendDateRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, UpdateSaveRequest request, ApiCallback callback) {
		// The reply to UpdateSaveRequest is read as a LuckSaveResponse, and the reply to
		// GetLuckNewRequest as a LuckResponse.
		sendRequest(ctx, request, LuckSaveResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetLuckNewRequest request, ApiCallback callback) {
		sendRequest(ctx, request, LuckResponse.class, callback);
	}

	@Override
	public void send(Context ctx, ReportGpsLocationRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, UpdateDateRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, GetMyDatesRequest request, ApiCallback callback) {
		sendRequest(ctx, request, DatingListResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetDateDetailRequest request, ApiCallback callback) {
		// Date detail replies come back as a DatingHolder.
		sendRequest(ctx, request, DatingHolder.class, callback);
	}

	@Override
	public void transferFile(String url, String fileName, long offset, TransferListener listener) {
		// Each call starts a new, unpooled thread and returns at once; the listener is called on
		// that thread, not on the caller's.
		new Thread(new DownloadTask(this, url, offset, listener, fileName)).start();
	}
}
