/*
 * Produces a device identifier prefixed with its source. It tries the IMEI first, then the Wi-Fi
 * MAC, then the SIM serial, and finally a random UUID kept in the "ZensarixSDK" preferences. The
 * system managers are cached in static fields and reused on later calls.
 */
package com.zensarix.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 获取设备唯一标识的类
 */
class DeviceIdHelper {

	/**
	 * Set on the first call that finds the service. It stays null if the service is unavailable,
	 * and the lookup is retried on the next call.
	 */
	private static WifiManager wifiManager = null;

	private static TelephonyManager telephonyManager = null;

	private final static String logTag = DeviceIdHelper.class.getSimpleName();

	/**
	 * 在这个方法中，我们尝试通过TelephonyManager的方法来获取IMEI（即：国际移动设备身份码，international mobile
	 * equipment identity），如果获取不到，我们再尝试通过WifiManager的方法来获取MAC（即：媒体访问控制，Media
	 * Access Control），如果还是获取不到，我们再尝试通过TelephonyManager的方法获取SIMSerialNumber
	 * （即：SIM卡的序列号）。如果还是获取不到，那么获取SharedPreference中存储的Uuid，
	 * 如果Uuid也获取不到，那么重新生成Uuid并存储到SharedPreference中，做为该设备的唯一标识。
	 */
	protected static String getDeviceIdentifier(Context context) {

		String rtnStr = null;

		try {

			// 声明WifiManager对象
			if (wifiManager == null) {
				Object service = context.getSystemService(Context.WIFI_SERVICE);
				if (service != null)
					wifiManager = (WifiManager) service;
			}
			// 声明TelephonyManager对象
			if (telephonyManager == null) {
				Object service = context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (service != null)
					telephonyManager = (TelephonyManager) service;
			}

			// 通过TelephonyManager的方法来获取IMEI
			if (telephonyManager != null) {

				Logger.info("telMgr is not null");

				// 通过telephonyManager对象的getDeviceId()方法取得设备唯一标识
				String imei = telephonyManager.getDeviceId();

				Logger.info("imei is " + imei);

				// Blank or whitespace-only IMEIs fall through to the MAC step.
				if (!isBlank(imei))

				{
					rtnStr = "IMEI:" + imei;
					return rtnStr;
				}
			}
			// Logged whenever the IMEI step did not return, even if telephonyManager exists.
			Logger.info("telMgr is null");

			if (wifiManager != null) {

				Logger.info("wifiMgr is not null");
				// 通过WifiManager获取MAC地址
				// 通过wifiManager对象的getConnectionInfo()方法取得WifiInfo对象
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();

				Logger.info("wifiInfo is " + wifiInfo);

				if (wifiInfo != null) {
					// 通过WifiInfo对象的getMacAddress()取得MAC地址
					String macAddr = wifiInfo.getMacAddress();
					Logger.info("macAddr is " + macAddr);
					// 02:00:00:00:00:00 is the placeholder Android 6+ gives every app, not a MAC.
					if (!isBlank(macAddr) && !"02:00:00:00:00:00".equals(macAddr))

					{
						rtnStr = "MAC:" + macAddr;
						return rtnStr;
					}
				}

			}

			Logger.info("wifiMgr is null");

			// 通过TelephonyManager的方法获取SIMSerialNumber
			String simSN = telephonyManager.getSimSerialNumber();
			Logger.info("simSN is " + simSN);
			if (!isBlank(simSN))

			{
				rtnStr = "SIMSN:" + simSN;
				return rtnStr;
			}

		} catch (Exception e) {
			// Any exception here, such as a SecurityException for missing permissions, falls
			// through to the UUID fallback.
			e.printStackTrace();
		}

		// 获取SharedPreference中存储的Uuid
		SharedPreferences preferences = context.getSharedPreferences(
				"ZensarixSDK", Context.MODE_PRIVATE);

		String uuId = null;

		if (preferences != null) {

			uuId = preferences.getString("UUID", null);
			// The UUID is generated once and reused on later calls, so the identifier stays stable
			// while the preferences persist.
			if (isBlank(uuId)) {
				// 如果Uuid也获取不到，那么重新生成Uuid并存储到SharedPreference中，做为该设备的唯一标识
				uuId = UUID.randomUUID().toString();
				// commit() writes synchronously before the identifier is returned.
				preferences.edit().putString("UUID", uuId).commit();
			}
		}

		Logger.info("uuid is " + uuId);

		if (!isBlank(uuId))

		{
			rtnStr = "UUID:" + uuId;
			return rtnStr;
		}

		// This is only null when no preferences object was obtained.
		return rtnStr;

	}

	/**
	 * 判断是否为空
	 */
	private static boolean isBlank(String str) {
		return (str == null || str.trim().equals(""));
	}

}
