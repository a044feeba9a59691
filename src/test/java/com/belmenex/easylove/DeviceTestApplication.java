/*
 * Sets the Android id in Robolectric's secure settings, from the device.id system property or a
 * fixed default, before the app's own startup runs.
 */
package com.belmenex.easylove;

import android.provider.Settings;

/**
 * The app on a device that has an id: Robolectric's device has none until one is set, and the
 * app names this device to the server by it.
 */
public class DeviceTestApplication extends EasyLoveApplication {

	@Override
	public void onCreate() {
		Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID,
				System.getProperty("device.id", "robolectric-device"));
		super.onCreate();
	}
}
