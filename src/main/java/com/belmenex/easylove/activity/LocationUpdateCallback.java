package com.belmenex.easylove.activity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

class LocationUpdateCallback implements LocationCallback {

  final StartActivity owner;

  LocationUpdateCallback(final StartActivity owner) {
    this.owner = owner;
  }

  /**
   * Every fix overwrites the previous StartActivity fields with whatever it holds, null included.
   */
  @Override
  public void onLocate(final LatLng latLng, final BDLocation location) {
    final String city = location.getCity();
    final String province = location.getProvince();

    owner.province = province;
    owner.city = city;
    owner.county = location.getDistrict();
    owner.address = location.getAddrStr();

    owner.longitude = location.getLongitude();
    owner.latitude = location.getLatitude();
  }
}
