/*
 * Stand-in for the Baidu location SDK's client (a device service that can't be had here). It
 * reports one fix, taken from the system properties location.latitude, location.longitude,
 * location.province, location.city, location.district and location.address, to its listeners on
 * the main thread after start(), and again every scan span of its options until stop(), as a
 * device does.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	private int scanSpan;

	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		scanSpan = option.scanSpan;
	}

	public void start() {
		started = true;
		final BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(System.getProperty("location.latitude", "39.9219"));
		location.longitude = Double.parseDouble(System.getProperty("location.longitude", "116.4436"));
		location.province = System.getProperty("location.province", "北京市");
		location.city = System.getProperty("location.city", "北京市");
		location.district = System.getProperty("location.district", "朝阳区");
		location.addrStr = System.getProperty("location.address", "北京市朝阳区");
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
				// Any positive span repeats the fix here, while in Baidu's SDK a span under 1000
				// ms means a single fix.
				if (scanSpan > 0 && started) {
					handler.postDelayed(this, scanSpan);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
