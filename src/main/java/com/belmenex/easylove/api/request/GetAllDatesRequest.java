/*
 * Builds the GetAllDates call body: the user's login name goes under param.user, and
 * AppUtils.putPager then adds paging data to the root. The user comes from setUser, and the
 * direction and cursor come from the inherited getDirectionName and getCursor.
 */
package com.belmenex.easylove.api.request;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAllDatesRequest extends UserRequest {

	public int pageIndex;
	/**
	 * The page size defaults to AppConstants.minSearchLength, and pageIndex defaults to 0.
	 */
	public int pageSize = AppConstants.minSearchLength;
	
	@Override
	public ApiMethod getAction() {
		return ApiMethod.GetAllDates;
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject paramObj = new JSONObject();
		root.put("param", paramObj);
		
		JSONObject userObj = new JSONObject();
		userObj.put("login_name", User.stripDomain(user.getLoginName()));
		paramObj.put("user", userObj);
		
		// putPager is given root rather than paramObj, together with the page index, the page
		// size, the direction and the cursor.
		AppUtils.putPager(root, pageIndex, pageSize, getDirectionName(), getCursor());
		return root;
	}

}
