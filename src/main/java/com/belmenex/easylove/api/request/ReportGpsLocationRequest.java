/*
 * Reports the user's location: toJson copies the user id, province, city, county, address,
 * longitude and latitude into param.location with no checks or conversion.
 */
package com.belmenex.easylove.api.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.belmenex.easylove.net.ApiMethod;

public class ReportGpsLocationRequest extends AbsRequest {

    /**
     * 用户id
     */
    public long userId;

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 所在省份
     */
    public String province;

    /**
     * 所在城市
     */
    public String city;

    /**
     * 所在区域
     */
    public String county;

    /**
     * 详细地址
     */
    public String address;

    @Override
    public ApiMethod getAction() {
        return ApiMethod.ReportGpsLocation;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject param, location;

        JSONObject json = new JSONObject();
        json.put("param", (param = new JSONObject()));

        // location
        param.put("location", (location = new JSONObject()));

        // Primitive fields default to 0, so an unset userId or coordinate is sent as 0 rather than
        // left out.
        location.put("user_id", this.userId);
        // org.json's put removes the key when the value is null, so an unset string field is
        // absent from the location object.
        location.put("province", this.province);
        location.put("city", this.city);
        location.put("county", this.county);
        location.put("address", this.address);
        location.put("longitude", this.longitude);
        location.put("latitude", this.latitude);

        return json;
    }
}
