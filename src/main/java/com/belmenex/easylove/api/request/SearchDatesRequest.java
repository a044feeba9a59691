/*
 * Builds a paged dating search. param.search carries the keyword, the gender code and a nested
 * location of province and city. AppUtils.putPager then adds the page index, page size, direction
 * and cursor.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.AppConstants;
import com.belmenex.easylove.net.ApiMethod;
import com.belmenex.easylove.model.Gender;
import com.belmenex.easylove.util.AppUtils;

/**
 * 搜索约会信息
 */
public class SearchDatesRequest extends AbsRequest {

    /**
     * 关键词
     */
    public String keyword;

    public int pageIndex;

    /**
     * Defaults to AppConstants.minSearchLength.
     */
    public int pageSize = AppConstants.minSearchLength;

    /**
     * 对方性别
     */
    public Gender gender;

    public String province;

    public String city;

    @Override
    public ApiMethod getAction() {
        return ApiMethod.SearchDates;
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject param, search, location;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        param.put("search", (search = new JSONObject()));

        search.put("keyword", keyword);
        // gender must be set; a null Gender throws NullPointerException at getCode.
        search.put("dating_gender", this.gender.getCode());

        search.put("location", (location = new JSONObject()));
        location.put("province", this.province);
        location.put("city", this.city);

        // The cursor sent depends on direction: with direction unset, the backward cursor and the
        // name "backward" are used.
        AppUtils.putPager(json, pageIndex, pageSize, getDirectionName(), getCursor());

        return json;
    }
}
