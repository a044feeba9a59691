package com.belmenex.easylove.net;

import android.os.AsyncTask;
import android.util.Log;

import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.ArticleListResponse;
import com.belmenex.easylove.api.request.BillDatesResponse;
import com.belmenex.easylove.api.request.BillsResponse;
import com.belmenex.easylove.api.request.BindedUserResponse;
import com.belmenex.easylove.api.request.ClubDataUrlsResponse;
import com.belmenex.easylove.api.request.CoachResponse;
import com.belmenex.easylove.api.request.CourseResponse;
import com.belmenex.easylove.api.request.DatesResponse;
import com.belmenex.easylove.api.request.DatingResponse;
import com.belmenex.easylove.api.request.DebtsResponse;
import com.belmenex.easylove.api.request.MatesNearbyResponse;
import com.belmenex.easylove.api.request.PicturesResponse;
import com.belmenex.easylove.api.request.SplashResponse;
import com.belmenex.easylove.api.request.TimeSpaceResponse;
import com.belmenex.easylove.api.request.TrainingPictureResponse;
import com.belmenex.easylove.api.request.UserResponse2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a reply on the AsyncTask background thread. callback.onResult is called from
 * doInBackground, so receivers must switch to the UI thread themselves.
 */
class ParseTask extends AsyncTask<Void, Void, Void> {
	final JsonResponseListener listener;
	private final JSONObject response;
	private final Class modelClass;
	private final ApiCallback callback;
	private final AbsRequest request;

	ParseTask(JsonResponseListener listener, JSONObject response, Class clazz, ApiCallback callback, AbsRequest body) {
		this.listener = listener;
		this.response = response;
		this.modelClass = clazz;
		this.callback = callback;
		this.request = body;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return parseResponse(params);
	}

	protected Void parseResponse(Void... params) {
		Log.d(JsonHttpService.TAG, "response: " + response);
		JSONObject jData;

		ResultCode status = ResultCode.UnKnownError;

		// Created before parsing, so a failed parse still delivers an object of the expected type
		// to carry the status.
		com.belmenex.easylove.api.request.BaseResponse model = listener.service.createModel(this.modelClass);

		try {
			jData = JsonHttpService.extractData(response);
			JsonHttpService.parsePager(response);
			// Must list the same classes as createModel. A class missing here keeps its blank
			// model but is still marked Ok. DatingResponse uses DATING_PARSER, not PARSER.
			if (modelClass != null) {
				if (modelClass.equals(MatesNearbyResponse.class)) {
					MatesNearbyResponse club = MatesNearbyResponse.PARSER.parse(jData);
					model = club;
				} else if (modelClass.equals(CoachResponse.class)) {
					CoachResponse coach = CoachResponse.PARSER.parse(jData);
					model = coach;
				} else if (modelClass.equals(UserResponse2.class)) {
					UserResponse2 userBase = UserResponse2.PARSER.parse(jData);
					model = userBase;
				} else if (modelClass.equals(BindedUserResponse.class)) {
					BindedUserResponse bindedUser = BindedUserResponse.PARSER.parse(jData);
					model = bindedUser;
				} else if (modelClass.equals(ClubDataUrlsResponse.class)) {
					ClubDataUrlsResponse clubDataUrls = ClubDataUrlsResponse.PARSER.parse(jData);
					model = clubDataUrls;
				} else if (modelClass.equals(CourseResponse.class)) {
					CourseResponse course = CourseResponse.PARSER.parse(jData);
					model = course;
				} else if (modelClass.equals(TrainingPictureResponse.class)) {
					TrainingPictureResponse trainingPicture = TrainingPictureResponse.PARSER.parse(jData);
					model = trainingPicture;
				} else if (modelClass.equals(SplashResponse.class)) {
					SplashResponse splash = SplashResponse.PARSER.parse(jData);
					model = splash;
				} else if (modelClass.equals(TimeSpaceResponse.class)) {
					TimeSpaceResponse timeSpace = TimeSpaceResponse.PARSER.parse(jData);
					model = timeSpace;
				} else if (modelClass.equals(PicturesResponse.class)) {
					PicturesResponse pictures = PicturesResponse.PARSER.parse(jData);
					model = pictures;
				} else if (modelClass.equals(DatesResponse.class)) {
					DatesResponse dates = DatesResponse.PARSER.parse(jData);
					model = dates;
				} else if (modelClass.equals(DatingResponse.class)) {
					DatingResponse dating = DatingResponse.DATING_PARSER.parse(jData);
					model = dating;
				} else if (modelClass.equals(ArticleListResponse.class)) {
					ArticleListResponse articleList = ArticleListResponse.PARSER.parse(jData);
					model = articleList;
				} else if (modelClass.equals(BillsResponse.class)) {
					BillsResponse bills = BillsResponse.PARSER.parse(jData);
					model = bills;
				} else if (modelClass.equals(BillDatesResponse.class)) {
					BillDatesResponse billDates = BillDatesResponse.PARSER.parse(jData);
					model = billDates;
				} else if (modelClass.equals(DebtsResponse.class)) {
					DebtsResponse debts = DebtsResponse.PARSER.parse(jData);
					model = debts;
				}
			}

			// Reached only when extractData and the parser both return without throwing. When
			// "data" is absent, the parser receives null.
			status = ResultCode.Ok;
		} catch (ApiException e) {
			e.printStackTrace();
			status = ResultCode.JsonHttpResponseError;
		} catch (JSONException e) {
			e.printStackTrace();
			status = ResultCode.JsonError;
		}

		// Exactly one callback per reply, whatever the outcome.
		model.setStatus(status);
		callback.onResult(request, model);
		return null;
	}
}
