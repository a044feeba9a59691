/*
 * Serializes the user's profile, love preferences and location into param.user for the
 * CreateNewUser call, then passes the root object to addDeviceInfo. Profile values come from the
 * inherited user field, so setUser must be called before toJson. The address, county and
 * coordinates are public fields of this request that the caller fills in directly.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewUserRequest extends UserRequest {
	// Register a new user to server side.
	public boolean isRegister;
	public String address;
	public String county;
	public double longitude;
	public double latitude;

	@Override
	public ApiMethod getAction() {
		return ApiMethod.CreateNewUser;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);

		JSONObject svObj = new JSONObject();
		// getGender() is dereferenced, so a user without a gender makes toJson throw
		// NullPointerException.
		svObj.put("gender", user.getGender().getCode());
		// The birthday uses AppUtils.dateTimeFormat, while the dating requests use
		// AppUtils.dateFormat.
		svObj.put("birthday", AppUtils.formatDate(user.getBirthday(), AppUtils.dateTimeFormat));
		svObj.put("nickname", user.getNickname());
		svObj.put("salary_fm", user.getSalaryFrom());
		svObj.put("salary_to", user.getSalaryTo());
		svObj.put("apartment", user.getApartment());
		svObj.put("diploma", user.getDiploma());
		svObj.put("weight", user.getWeight());
		svObj.put("height", user.getHeight());
		svObj.put("marriage", user.getMarriage());
		svObj.put("vehicle", user.getVehicle());
		svObj.put("personality", user.getPersonality());
		svObj.put("hobby", user.getHobby());

		svObj.put("dating_target", user.getDatingTarget());
		svObj.put("dating_advantage", user.getDatingAdvantage());
		svObj.put("marriage_attitude", user.getMarriageAttitude());
		svObj.put("dating_attitude", user.getDatingAttitude());
		svObj.put("acc_lng_distance", user.getAccLongDistance());
		svObj.put("acc_sex_bef_marriage", user.getAcceptPremaritalSex());

		// Comes from the public isRegister flag, which defaults to false and is always sent as a
		// JSON boolean.
		svObj.put("is_register", isRegister);

		svObj.put("province", user.getProvince());
		svObj.put("city", user.getCity());
        // Unlike province and city, address and county come from this request and not from the
        // user object.
        svObj.put("address", address);
        svObj.put("county", county);
		// If latitude and longitude are never set, they are sent as 0.0.
		svObj.put("latitude", latitude);
		svObj.put("longitude", longitude);

		paramObj.put("user", svObj);

		// addDeviceInfo receives the root object, not paramObj, and runs after param.user is in
		// place.
		addDeviceInfo(root);

		return root;
	}

}
