package com.belmenex.easylove.api.request;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a match search call body. It holds the searching user's id under param.user and a
 * param.search block of from/to ranges for age, height, salary and distance. The search block also
 * holds a province and city location, and AppUtils.putPager adds paging data to the root.
 * nearbyFirst only chooses between two API methods; the body is the same for both.
 */
public class GetMatesNearbyRequest extends AbsRequest {

	public User user;
	public int pageIndex;
	/**
	 * The page size defaults to AppConstants.monthsInYear; the numeric criteria default to 0 and
	 * are sent as 0 when they are not set.
	 */
	public int pageSize = AppConstants.monthsInYear;
	public int ageFrom;
	public int ageTo;
	public int heightFrom;
	public int heightTo;
	public int salaryFrom;
	public int salaryTo;
	public int maxDistance;
	public String province;
	public String city;
	
	/**
	 * Read only by getAction; toJson does not send it.
	 */
	public boolean nearbyFirst;
	
	@Override
	public ApiMethod getAction() {
		return nearbyFirst ? ApiMethod.GetMatesNearbyFirst : ApiMethod.GetMatesNearby;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);
		
		JSONObject userObj = new JSONObject();
		paramObj.put("user", userObj);
		// Identifies the user by numeric id, where the date requests send a login name; user must
		// be non-null.
		userObj.put("user_id", user.getUserId());

		// Search criteria
		JSONObject searchObj = new JSONObject();
		paramObj.put("search", searchObj);
		
		JSONObject ageRangeObj = new JSONObject();
		searchObj.put("age_range", ageRangeObj);
		ageRangeObj.put("from", ageFrom);
		ageRangeObj.put("to", ageTo);
		
		JSONObject heightRangeObj = new JSONObject();
		searchObj.put("height_range", heightRangeObj);
		heightRangeObj.put("from", heightFrom);
		heightRangeObj.put("to", heightTo);
		
		JSONObject salaryRangeObj = new JSONObject();
		searchObj.put("salary_range", salaryRangeObj);
		salaryRangeObj.put("from", salaryFrom);
		salaryRangeObj.put("to", salaryTo);
		
		JSONObject distanceRangeObj = new JSONObject();
		searchObj.put("distance_range", distanceRangeObj);
		// The distance range always starts at 0, so only its upper bound can be set; for example,
		// maxDistance 50 gives {"from":0,"to":50}.
		distanceRangeObj.put("from", 0);
		distanceRangeObj.put("to", maxDistance);
		
		JSONObject locationObj = new JSONObject();
		searchObj.put("location", locationObj);
		// A null province or city removes its key, which leaves a partial or empty location
		// object.
		locationObj.put("province", province);
		locationObj.put("city", city);

		AppUtils.putPager(root, pageIndex, pageSize, getDirectionName(), getCursor());
		return root;
	}

}
