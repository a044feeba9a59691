/*
 * Builds a User from one JSON object. Scalar profile fields go through the setters, string arrays
 * become the greeting and reply lists, picture objects go through Picture.PARSER, and the birthday
 * is read last. Pictures that lack a user_id inherit the user's id, so setUserId must run before
 * the album and main-picture steps.
 */
package com.belmenex.easylove.model;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.util.AppUtils;

class UserParser implements JsonParser {

	@Override
	public Object parse(JSONObject json) throws JSONException {
		return parseUser(json);
	}

	public User parseUser(JSONObject json) throws JSONException {
		if (null == json) {
			return null;
		}

		User user = new User();
		user.setUserId(json.optLong("user_id"));
		user.setAge(json.optInt("age"));
		user.setDistance(json.optInt("distance"));
		user.setNickname(json.optString("nickname"));
		user.setCoinQty(json.optInt("coin_qty"));
		// optBoolean gives false for a missing key, and also when the value is neither a boolean
		// nor a true/false string.
		user.setReminderPay(json.optBoolean("is_reminder_pay"));

		user.setWeixinNo(json.optString("weixin_no"));
		user.setQqNo(json.optString("qq_no"));
		user.setTeleNo(json.optString("tele_no"));
		user.setSalary(json.optString("salary"));
		user.setJob(json.optString("job"));
		user.setChatExpireTime(AppUtils.parseDate(json.optString("chat_expire_time"), AppUtils.dateFormat));
		user.setSeeQqExpireTime(AppUtils.parseDate(json.optString("see_qq_expire_time"), AppUtils.dateFormat));
		user.setApartment(json.optString("apartment"));
		user.setDiploma(json.optString("diploma"));
		user.setHeight(json.optInt("height"));
		user.setWeight(json.optInt("weight"));

		user.setMarriage(json.optString("marriage"));
		user.setVehicle(json.optString("vehicle"));
		user.setProvince(json.optString("province"));
		user.setCity(json.optString("city"));

		user.setHeartWords(json.optString("heart_words"));
		user.setPersonality(json.optString("personality"));
		user.setHobby(json.optString("hobby"));

		// A missing login_name still yields "@" plus the domain, because optString returns an
		// empty string; User.stripDomain reverses this suffix.
		user.setLoginName(json.optString("login_name") + "@"
				+ AppConstants.xmppDomain);

		user.setOpenfirePlainPwd(json.optString("openfire_plain_pwd"));
		user.setLoginPlainPwd(json.optString("login_plain_pwd"));

		// Missing or unknown gender codes become Male through Gender.fromCode.
		user.setGender(Gender.fromCode(json
				.optInt("gender")));
		user.setDatingTarget(json
				.optString("dating_target"));
		user.setDatingAdvantage(json
				.optString("dating_advantage"));
		user.setMarriageAttitude(json
				.optString("marriage_attitude"));
		user.setDatingAttitude(json
				.optString("dating_attitude"));
		user.setAccLongDistance(json
				.optString("acc_lng_distance"));
		user.setAcceptPremaritalSex(json
				.optString("acc_sex_bef_marriage"));

		// 隐私设置
		user.setChat(json.optBoolean("is_chat"));
		user.setSeeQq(json.optBoolean("is_see_qq"));

		user.tokenCode = json.optString("token_code");

		JSONArray array = json.optJSONArray("fast_chats");
		if (array != null) {
			// Lists are created only when the array exists. An absent key leaves them null, and
			// User's random methods then use the default texts.
			user.setFastChats(new ArrayList());
			for (int i = 0; i < array.length(); i++) {
				user.getFastChats().add(array.optString(i));
			}
		}

		array = json.optJSONArray("replies");
		if (array != null) {
			user.setReplies(new ArrayList());
			for (int i = 0; i < array.length(); i++) {
				user.getReplies().add(array.optString(i));
			}
		}

		user.setRecSeq(json.optLong("rec_seq"));

		array = json.optJSONArray("albums");
		if (array != null) {
			user.setAlbums(new ArrayList());
			for (int i = 0; i < array.length(); i++) {
				Picture picture = (Picture) Picture.PARSER.parse(array
						.optJSONObject(i));
				// A picture whose user_id is 0 or missing takes the owning user's id.
				if (picture != null && 0L == picture.getUserId()) {
					picture.setUserId(user.getUserId());
				}
				user.getAlbums().add(picture);
			}
			// Sorted ascending by fileId, so the album order does not depend on the server's array
			// order.
			Collections.sort(user.getAlbums(), new PhotoComparator());
		}

		JSONObject struct = null;

		struct = json.optJSONObject("main_pict");
		Picture picture = (Picture) Picture.PARSER.parse(struct);
		if (picture != null) {
			if (0L == picture.getUserId()) {
				picture.setUserId(user.getUserId());
			}
			user.setMainPicture(picture);
		}

		String value = json.optString("birthday");
		if (value != null) {
			// The birthday uses dateTimeFormat, while every other date in this parser uses
			// dateFormat.
			user.setBirthday(AppUtils.parseDate(value, AppUtils.dateTimeFormat));
		}
		return user;
	}
}
