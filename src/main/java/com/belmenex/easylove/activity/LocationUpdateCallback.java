/*
 * Receives location fixes for StartActivity and copies the province, city, district, street
 * address and coordinates into the activity's fields. When IMClient reports a logged-in user, it
 * also sends them to the server in a ReportGpsLocationRequest whose answer is ignored.
 */
package com.belmenex.easylove.activity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.belmenex.easylove.api.request.AbsRequest;
import com.belmenex.easylove.api.request.BaseResponse;
import com.belmenex.easylove.api.request.ReportGpsLocationRequest;
import com.belmenex.easylove.chat.IMClient;
import com.belmenex.easylove.model.User;
import com.belmenex.easylove.net.ApiCallback;
import com.belmenex.easylove.util.AppUtils;

class LocationUpdateCallback implements LocationCallback, ApiCallback {

  final StartActivity owner;

  LocationUpdateCallback(final StartActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onLocate(final LatLng latLng, final BDLocation location) {
    final String city = location.getCity();
    final String province = location.getProvince();

    // The activity fields are written before the login check, so they hold the latest fix even
    // when nothing is reported.
    owner.province = province;
    owner.city = city;
    owner.county = location.getDistrict();
    owner.address = location.getAddrStr();

    owner.longitude = location.getLongitude();
    owner.latitude = location.getLatitude();

    // Once a user is logged in, each fix is reported to the server.
    final User user = IMClient.getCurrentUser();
    if (user != null) {
      final ReportGpsLocationRequest request = new ReportGpsLocationRequest();
      // The request reads the owner fields just set, so it carries this fix's values.
      request.userId = user.getUserId();
      request.latitude = owner.latitude;
      request.longitude = owner.longitude;
      request.province = owner.province;
      request.city = owner.city;
      request.county = owner.county;
      request.address = owner.address;
      // This object is passed as the callback, so the reply lands in the empty onResult below.
      AppUtils.getDefaultConfig().send(owner.getApplicationContext(), request, this);
    }
  }

  // The report needs no answer.
  @Override
  public void onResult(final AbsRequest req, final BaseResponse rsp) {
  }
}
