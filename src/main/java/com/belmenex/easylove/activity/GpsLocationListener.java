/*
 * Adapts the Baidu location client's fixes to GpsHandler's LocationCallback, passing both the
 * coordinates as a LatLng and the raw fix.
 */
package com.belmenex.easylove.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

/**
 * Hands each fix of the location client to the handler's callback while the handler is enabled.
 */
class GpsLocationListener implements BDLocationListener {

	final GpsHandler handler;

	GpsLocationListener(GpsHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A fix that comes while the handler is disabled or has no listener is dropped, not
		// queued.
		if (location != null && handler.enabled && handler.listener != null) {
			handler.listener.onLocate(new LatLng(location.getLatitude(), location.getLongitude()), location);
		}
	}
}
