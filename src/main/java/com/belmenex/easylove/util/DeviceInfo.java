/*
 * Keeps device facts in public static fields that initDeviceInfo fills in one pass. It also offers
 * lookups of the package's version, its manifest channel value and a local IPv4 address. Until
 * initDeviceInfo runs, every field is null. The lookups read the system on each call and return
 * -1, an empty string or null when the value cannot be found.
 */
package com.belmenex.easylove.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * What the app reports of this device. initDeviceInfo fills the fields once, when the
 * application starts; the device number names this device to the server.
 */
public class DeviceInfo {

	public static String imei;
	public static String cpu;
	public static String memory;
	public static String sessionId;
	public static String phoneNumber;
	public static String simOperatorName;

	public static void initDeviceInfo(Context context) {
		// The imei field holds the Settings.Secure ANDROID_ID value, not a telephony identifier.
		imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The first supported ABI is preferred; Build.HARDWARE is used only when that list is
		// empty.
		cpu = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.HARDWARE;

		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
		// Total memory in bytes, kept as a decimal string.
		memory = String.valueOf(memoryInfo.totalMem);

		// A new value is generated on every call, so calling initDeviceInfo again replaces the
		// sessionId.
		sessionId = AppUtils.generateUuid();

		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		simOperatorName = telephony.getSimOperatorName();
		try {
			phoneNumber = telephony.getLine1Number();
		} catch (SecurityException e) {
			// Without the phone permission the number stays unknown.
			phoneNumber = null;
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The "channel" meta-data of the application in the manifest.
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString("channel");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * The first IPv4 address of this device that is not a loopback address, or null.
	 */
	public static String getIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A 4-byte raw address marks IPv4; 16-byte IPv6 addresses are skipped.
					// Interfaces are searched in the order the system lists them, and the first
					// match ends the search.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a missing interface list, is printed and ends the search with
			// null.
			e.printStackTrace();
		}
		return null;
	}
}
