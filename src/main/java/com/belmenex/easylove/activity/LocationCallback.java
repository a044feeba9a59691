/*
 * Receives each fix as a LatLng for map use, together with the full BDLocation.
 */
package com.belmenex.easylove.activity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

/**
 * Told by GpsHandler of each location fix.
 */
interface LocationCallback {

	void onLocate(LatLng latLng, BDLocation location);
}
