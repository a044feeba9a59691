/*
 * Starts Baidu location updates as soon as it is constructed. The client opens GPS and reports
 * bd09ll coordinates with an address once a second. Each fix goes to a GpsLocationListener built
 * with this handler, which can reach the listener and enabled fields. Updates continue until stop
 * is called.
 */
package com.belmenex.easylove.activity;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class GpsHandler {
    private static String TAG = "GpsHandler";
    boolean enabled = true;
    private GpsLocationListener locationListener = new GpsLocationListener(this);
    private Context context;
    LocationCallback listener;
    private LocationClient locationClient;

    public GpsHandler(Context context, LocationCallback listener) {
        this.context = context;
        this.listener = listener;
        locationClient = new LocationClient(this.context);
        locationClient.registerLocationListener(locationListener);
        // 百度经纬度坐标，每1000毫秒定位一次并返回地址
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    // Ends the fixes: the client stops and lets go of the listener.
    public void stop() {
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
    }
}
