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
import com.belmenex.easylove.api.request.ArticleListResponse;
import com.belmenex.easylove.api.request.AttendDateRequest;
import com.belmenex.easylove.api.request.BillDatesResponse;
import com.belmenex.easylove.api.request.BillsResponse;
import com.belmenex.easylove.api.request.BindedUserResponse;
import com.belmenex.easylove.api.request.ClubDataUrlsResponse;
import com.belmenex.easylove.api.request.CoachResponse;
import com.belmenex.easylove.api.request.CourseResponse;
import com.belmenex.easylove.api.request.CreateNewUserRequest;
import com.belmenex.easylove.api.request.DatesResponse;
import com.belmenex.easylove.api.request.DatingResponse;
import com.belmenex.easylove.api.request.DebtsResponse;
import com.belmenex.easylove.api.request.DeleteDateRequest;
import com.belmenex.easylove.api.request.DeleteFileRequest;
import com.belmenex.easylove.api.request.FeedbackRequest;
import com.belmenex.easylove.api.request.GetAllDatesRequest;
import com.belmenex.easylove.api.request.GetArticleRequest;
import com.belmenex.easylove.api.request.GetBillDatesRequest;
import com.belmenex.easylove.api.request.GetBindedUserRequest;
import com.belmenex.easylove.api.request.GetClubDataUrlsRequest;
import com.belmenex.easylove.api.request.GetCoachRequest;
import com.belmenex.easylove.api.request.GetCourseRequest;
import com.belmenex.easylove.api.request.GetDatesRequest;
import com.belmenex.easylove.api.request.GetDatingRequest;
import com.belmenex.easylove.api.request.GetDebtsRequest;
import com.belmenex.easylove.api.request.GetMatesNearbyRequest;
import com.belmenex.easylove.api.request.GetPicturesRequest;
import com.belmenex.easylove.api.request.GetSplashRequest;
import com.belmenex.easylove.api.request.GetTimeSpaceRequest;
import com.belmenex.easylove.api.request.MatesNearbyResponse;
import com.belmenex.easylove.api.request.Pager;
import com.belmenex.easylove.api.request.PicturesResponse;
import com.belmenex.easylove.api.request.PublishDateRequest;
import com.belmenex.easylove.api.request.QuitDateRequest;
import com.belmenex.easylove.api.request.ReplyDateRequest;
import com.belmenex.easylove.api.request.ReportUserRequest;
import com.belmenex.easylove.api.request.SearchDatesRequest;
import com.belmenex.easylove.api.request.SendMessageRequest;
import com.belmenex.easylove.api.request.SetLocationRequest;
import com.belmenex.easylove.api.request.SplashResponse;
import com.belmenex.easylove.api.request.TimeSpaceResponse;
import com.belmenex.easylove.api.request.TrainingPictureResponse;
import com.belmenex.easylove.api.request.UpdateAvatarRequest;
import com.belmenex.easylove.api.request.UpdateDateRequest;
import com.belmenex.easylove.api.request.UpdatePasswordRequest;
import com.belmenex.easylove.api.request.UpdateProfileRequest;
import com.belmenex.easylove.api.request.UpdateSettingsRequest;
import com.belmenex.easylove.api.request.UploadPictureRequest;
import com.belmenex.easylove.api.request.UserResponse2;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.upload.UploadClientStack;
import com.belmenex.easylove.upload.UploadRequest;
import com.belmenex.easylove.upload.UploadUrlStack;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton behind ApiService. Each send overload pairs a request type with the response class its
 * data is parsed into. A null class means the reply carries only a status.
 */
public class JsonHttpService implements ApiService {
	static String TAG = "JsonHttpServiceImpl";

	private static JsonHttpService instance;
	private RequestQueue requestQueue;
	private Context context;

	/**
	 * Returns a blank instance of the given response class. A null class gives an EmptyModel, and
	 * any class not listed gives null. A new response class used in send must be added both here
	 * and in ParseTask.
	 */
	com.belmenex.easylove.api.request.BaseResponse createModel(Class clazz) {
		com.belmenex.easylove.api.request.BaseResponse model = null;
		if (clazz != null) {
			if (clazz.equals(MatesNearbyResponse.class)) {
				model = new MatesNearbyResponse();
			} else if (clazz.equals(CoachResponse.class)) {
				model = new CoachResponse();
			} else if (clazz.equals(UserResponse2.class)) {
				model = new UserResponse2();
			} else if (clazz.equals(BindedUserResponse.class)) {
				model = new BindedUserResponse();
			} else if (clazz.equals(ClubDataUrlsResponse.class)) {
				model = new ClubDataUrlsResponse();
			} else if (clazz.equals(CourseResponse.class)) {
				model = new CourseResponse();
			} else if (clazz.equals(TrainingPictureResponse.class)) {
				model = new TrainingPictureResponse();
			} else if (clazz.equals(SplashResponse.class)) {
				model = new SplashResponse();
			} else if (clazz.equals(TimeSpaceResponse.class)) {
				model = new TimeSpaceResponse();
			} else if (clazz.equals(PicturesResponse.class)) {
				model = new PicturesResponse();
			} else if (clazz.equals(DatesResponse.class)) {
				model = new DatesResponse();
			} else if (clazz.equals(DatingResponse.class)) {
				model = new DatingResponse();
			} else if (clazz.equals(ArticleListResponse.class)) {
				model = new ArticleListResponse();
			} else if (clazz.equals(BillsResponse.class)) {
				model = new BillsResponse();
			} else if (clazz.equals(DebtsResponse.class)) {
				model = new DebtsResponse();
			} else if (clazz.equals(BillDatesResponse.class)) {
				model = new BillDatesResponse();
			}
		} else {
			// Requests sent with no response class still get a non-null model, so the status can
			// be set on it.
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
		// Synchronized so that concurrent first calls create only one instance.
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
		// The queue is built once. After that the ctx argument is ignored, even if it is null or a
		// different context.
		if (requestQueue != null) {
			return requestQueue;
		} else {
			if (ctx != null) {
				// The application context is kept instead of ctx, so the long-lived queue does not
				// hold on to an Activity.
				context = ctx.getApplicationContext();
				HttpStack stack;
				// API level 9 is the split point. Below it the stack wraps an AndroidHttpClient.
				if (Build.VERSION.SDK_INT >= 9) {
					stack = new UploadUrlStack();
				} else {
					stack = new UploadClientStack(AndroidHttpClient.newInstance("android app"));
				}

				requestQueue = Volley.newRequestQueue(context, stack);

				return requestQueue;
			} else {
				// Reached only if no queue exists yet. sendRequest catches this and logs it, so
				// the request is dropped and its callback is never called.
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
		// getJSONObject, getInt and getString throw JSONException when "response", "code" or
		// "message" is missing. A minimal accepted reply looks like
		// {"response":{"code":0,"message":"ok"},"data":{...}}.
		JSONObject jResponse = response.getJSONObject("response");

		final int code = jResponse.getInt("code");
		final String message = jResponse.getString("message");
		if (code == AppConstants.defaultZero) {
			// Uses optJSONObject, so a success reply without "data" returns null instead of
			// throwing.
			return response.optJSONObject("data");
		} else {
			// Any code other than defaultZero becomes an ApiException carrying the server's code
			// and message.
			throw new ApiException(code, message);
		}
	}

	/**
	 * Returns null when there is no "pager" object. Missing fields become 0 through optLong.
	 * Mapping: row_num to first, cur_pageno_in to second, cur_pageno_out to third, total_page_num
	 * to fourth, total_record_num to fifth.
	 */
	static Pager parsePager(JSONObject response) {
		JSONObject jPager = response.optJSONObject("pager");
		if (jPager == null) {
			return null;
		}

		Pager pager = new Pager();
		pager.setSecondStamp(jPager.optLong("cur_pageno_in"));
		pager.setThirdStamp(jPager.optLong("cur_pageno_out"));
		pager.setFirstStamp(jPager.optLong("row_num"));
		pager.setFourthStamp(jPager.optLong("total_page_num"));
		pager.setFifthStamp(jPager.optLong("total_record_num"));

		return pager;
	}

	/**
	 * Wraps the request JSON with an operation, a device and a token, then POSTs it to
	 * serverBaseUrl. Any exception before the enqueue is only logged, and the callback is not
	 * called.
	 */
	protected void sendRequest(Context context, AbsRequest request, Class clazz, ApiCallback callback) {
		final String requestName = request.getClass().getSimpleName();
		try {
			JSONObject operation;
			JSONObject jsonRequest = request.toJson();

			operation = new JSONObject();
			// Replaces any "operation" key that toJson may already have produced.
			operation.put("module", request.getAction().category);
			operation.put("action", request.getAction().endpoint);
			jsonRequest.put("operation", operation);

			// A device block is added only when the request has a "param" object. An existing
			// "device" object is left as it is, without device_no.
			JSONObject param = jsonRequest.optJSONObject("param");
			if (param != null) {
				JSONObject jDevice = param.optJSONObject("device");
				if (jDevice == null) {
					jDevice = new JSONObject();
					param.put("device", jDevice);
					jDevice.put("device_no", DeviceInfo.imei);
				}
			}

			// The token is sent only while a user is logged in. login_name goes through
			// User.stripDomain first.
			User user = IMClient.getCurrentUser();
			if (user != null) {
				JSONObject jToken = new JSONObject();
				jToken.put("token_code", user.tokenCode);
				jToken.put("login_name", User.stripDomain(user.getLoginName()));
				jsonRequest.put("token", jToken);
			}

			// Both listeners get the same class, so success and failure deliver the same model
			// type.
			JsonResponseListener successListener = new JsonResponseListener(this, clazz, callback, request);
			RequestErrorListener errorListener = new RequestErrorListener(this, clazz, callback, request);
			android.util.Log.d(TAG, "request: " + jsonRequest);

			JsonObjectRequest volRequest;

			// Picture uploads go through UploadRequest, which carries the request's uploader.
			// Everything else is a plain JSON POST.
			if (request instanceof UploadPictureRequest) {
				UploadPictureRequest uploadPictureRequest = (UploadPictureRequest) request;
				volRequest = new UploadRequest(AppConstants.serverBaseUrl, jsonRequest, successListener, errorListener);
				((UploadRequest) volRequest).setUploader(uploadPictureRequest.getUploader());
			} else {
				volRequest = new JsonObjectRequest(Request.Method.POST, AppConstants.serverBaseUrl, jsonRequest, successListener, errorListener);
			}

			// 45000 ms timeout with one retry. With the default backoff multiplier of 1, the retry
			// timeout is 45000 + 45000 × 1 = 90000 ms, so an error can take about 135 s to arrive.
			volRequest.setRetryPolicy(new DefaultRetryPolicy(45000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// The first call must pass a non-null context, or getRequestQueue throws.
			getRequestQueue(context).add(volRequest);
		} catch (JSONException e) {
			e.printStackTrace();
			android.util.Log.e(TAG, requestName + ".JSONException", e);
		} catch (Exception e) {
			e.printStackTrace();
			android.util.Log.e(TAG, requestName + ".Exception", e);
		}
	}

	class EmptyModel extends com.belmenex.easylove.api.request.BaseResponse {

	}

	/**
	 * Status-only reply. The callback receives an EmptyModel.
	 */
	@Override
	public void send(Context ctx, ReportUserRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, GetDatesRequest request, ApiCallback callback) {
		sendRequest(ctx, request, DatesResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetClubDataUrlsRequest request, ApiCallback callback) {
		sendRequest(ctx, request, ClubDataUrlsResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetCourseRequest request, ApiCallback callback) {
		sendRequest(ctx, request, CourseResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetDebtsRequest request, ApiCallback callback) {
		sendRequest(ctx, request, DebtsResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetPicturesRequest request, ApiCallback callback) {
		sendRequest(ctx, request, PicturesResponse.class, callback);
	}

	@Override
	public void send(Context ctx, QuitDateRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, ReplyDateRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, SendMessageRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, SetLocationRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, GetSplashRequest request, ApiCallback callback) {
		sendRequest(ctx, request, SplashResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetTimeSpaceRequest request, ApiCallback callback) {
		sendRequest(ctx, request, TimeSpaceResponse.class, callback);
	}

	@Override
	public void send(Context ctx, UpdatePasswordRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, SearchDatesRequest request, ApiCallback callback) {
		sendRequest(ctx, request, DatesResponse.class, callback);
	}

	@Override
	public void send(Context ctx, UpdateProfileRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, UpdateSettingsRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, UpdateDateRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, UpdateAvatarRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, GetBillDatesRequest request, ApiCallback callback) {
		sendRequest(ctx, request, BillDatesResponse.class, callback);
	}

	@Override
	public void send(Context ctx, PublishDateRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, UploadPictureRequest request, ApiCallback callback) {
		sendRequest(ctx, request, TrainingPictureResponse.class, callback);
	}

	@Override
	public void send(Context ctx, AttendDateRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, CreateNewUserRequest request, ApiCallback callback) {
		sendRequest(ctx, request, UserResponse2.class, callback);
	}

	@Override
	public void send(Context ctx, DeleteDateRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, DeleteFileRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, FeedbackRequest request, ApiCallback callback) {
		sendRequest(ctx, request, null, callback);
	}

	@Override
	public void send(Context ctx, GetAllDatesRequest request, ApiCallback callback) {
		sendRequest(ctx, request, DatesResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetArticleRequest request, ApiCallback callback) {
		sendRequest(ctx, request, ArticleListResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetBindedUserRequest request, ApiCallback callback) {
		sendRequest(ctx, request, BindedUserResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetMatesNearbyRequest request, ApiCallback callback) {
		sendRequest(ctx, request, MatesNearbyResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetCoachRequest request, ApiCallback callback) {
		sendRequest(ctx, request, CoachResponse.class, callback);
	}

	@Override
	public void send(Context ctx, GetDatingRequest request, ApiCallback callback) {
		sendRequest(ctx, request, DatingResponse.class, callback);
	}

	/**
	 * Each call starts its own plain thread, so the listener is invoked off the main thread.
	 */
	@Override
	public void transferFile(String url, String fileName, long offset, TransferListener listener) {
		DownloadTask downloadTask = new DownloadTask(this, url, offset, listener, fileName);
		Thread thread = new Thread(downloadTask);
		thread.start();
	}
}
