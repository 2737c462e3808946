/*
 * Collects device and app identifiers and caches each one in a static field after its first
 * lookup, so later calls return the stored value without asking the system again. Most getters
 * turn a failed or empty lookup into an empty string and cache that too. getDeviceUuid combines
 * serial number, kernel version, IMEI, model and baseband into one UUID string that stays the same
 * while those inputs do.
 */
package com.jaltarel.gamecharge.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.UUID;

public final class DeviceInfo {
	private static String basebandVersion;
	private static String imei;
	private static String imsi;
	private static String serialNumber;
	private static String phoneNumber;
	private static String kernelVersion;
	private static String deviceUuid;
	private static String screenResolution;
	private static String appVersion;
	private static String appName;
	private static String deviceModel;

	/**
	 * Calls the hidden SystemProperties.get through reflection; any failure is logged, and the
	 * finally block caches an empty string so the reflection is not repeated.
	 */
	public static String getBasebandVersion() {
		if (basebandVersion != null)
			return basebandVersion;
		try {

			Class<?> cl = Class.forName("android.os.SystemProperties");
			Object invoker = cl.newInstance();
			Method m = cl.getMethod("get", new Class[] { String.class,
					String.class });
			Object result = m.invoke(invoker, new Object[] {
					"gsm.version.baseband", "no message" });
			basebandVersion = (String) result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (basebandVersion == null)
				basebandVersion = "";
		}
		return basebandVersion;
	}

	/**
	 * A missing TelephonyManager or an empty device ID is cached as an empty string, so a failed
	 * lookup is not retried.
	 */
	public static String getImei(Context context) {
		if (imei == null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null)
				imei = telephonyManager.getDeviceId();
			if (TextUtils.isEmpty(imei))
				imei = "";
		}
		return imei;
	}

	/**
	 * Joins brand and model as "brand - model", or uses the model alone when it already contains
	 * the brand (a case-sensitive check): brand "abc" with model "abc10" gives "abc10", with model
	 * "Z3" gives "abc - Z3". If one part is empty the other is used alone, and a fixed word is
	 * used if both are empty.
	 */
	public static String getDeviceModel() {
		if (deviceModel == null) {
			StringBuffer deviceModelBuffer = new StringBuffer();
			String brand = Build.BRAND;
			String model = Build.MODEL;
			if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(model)) {
				if (!TextUtils.isEmpty(brand))
					deviceModelBuffer.append(brand);
				if (!TextUtils.isEmpty(model))
					deviceModelBuffer.append(model);
				if (deviceModelBuffer.length() == 0)
					deviceModelBuffer.append("unkown");
			} else {
				if (model.contains(brand)) // 某些设备的model中已包含brand
					deviceModelBuffer.append(model);
				else
					deviceModelBuffer.append(brand + " - " + model);
			}
			deviceModel = deviceModelBuffer.toString();
		}
		return deviceModel;
	}

	/**
	 * Same caching rule as getImei: a missing service or empty subscriber ID becomes a cached
	 * empty string.
	 */
	public static String getImsi(Context context) {
		if (imsi == null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if(telephonyManager != null)
				imsi = telephonyManager.getSubscriberId();
			if (TextUtils.isEmpty(imsi))
				imsi = "";
		}
		return imsi;
	}

	/**
	 * Takes the first line of getprop output; an IOException or no output leaves an empty string
	 * in the field, so later calls do not run the command again.
	 */
	private static String getSerialNumber() {
		if (serialNumber == null) {
			try {
				Process process = Runtime.getRuntime().exec(
						"getprop ro.serialno");
				BufferedReader bis = new BufferedReader(new InputStreamReader(
						process.getInputStream()));
				serialNumber = bis.readLine();
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				if(serialNumber == null)
					serialNumber = "";
			}
		}
		return serialNumber;
	}
	/**
	 * Unlike the other telephony getters, the number is stored as returned: a null result leaves
	 * the field null, so the next call queries again.
	 */
	public static String getPhoneNumber(Context context) {
		if (phoneNumber == null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			phoneNumber = telephonyManager == null ? "" : telephonyManager.getLine1Number();
		}
		return phoneNumber;
	}
	/**
	 * Takes the first line of /proc/version from a shell cat, with the same empty-string caching
	 * on failure as getSerialNumber.
	 */
	private static String getKernelVersion() {
		if (kernelVersion == null) {
			try {
				Process process = Runtime.getRuntime().exec(
						"cat /proc/version");
				BufferedReader bis = new BufferedReader(new InputStreamReader(
						process.getInputStream()));
				kernelVersion = bis.readLine();
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				if(kernelVersion == null)
					kernelVersion = "";
			}
		}
		return kernelVersion;
	}

	/**
	 * Packs four 32-bit hashes into 128 bits: serial and IMEI hashes form the high and low halves
	 * of the most significant long, kernel version and model-plus-baseband those of the least.
	 * Each getter returns a non-null string, so hashCode never sees null. The 0xffffffffL mask
	 * stops a negative hash sign-extending over the upper half; a hash of -1 otherwise sets all 64
	 * bits.
	 */
	public static String getDeviceUuid(Context context) {
		if (deviceUuid != null)
			return deviceUuid;
		String serialNumber = getSerialNumber();
		String kernelVersion = getKernelVersion();
		String imei = getImei(context);
		String deviceModelAndBbVersion = getDeviceModel() + getBasebandVersion();
		
		long most = (long) serialNumber.hashCode() << 32 | (imei.hashCode() & 0xffffffffL);
		long least = (long) kernelVersion.hashCode() << 32 | (deviceModelAndBbVersion.hashCode() & 0xffffffffL);
		UUID uuid = new UUID(most, least);
		deviceUuid = uuid.toString();
		return deviceUuid;
	}
	/**
	 * Width and height in pixels joined by a caret, e.g. 1080 and 1920 give "1080^1920"; cached
	 * from the first call, so later display changes are not reflected.
	 */
	public static String getScreenResolution(Context context) {
		if (screenResolution == null) {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			screenResolution = displayMetrics.widthPixels + "^" + displayMetrics.heightPixels; 
		}
		return screenResolution;
	}
	public static String getAppVersion(Context context) {
		if (appVersion != null)
			return appVersion;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			appVersion = "";
		}
		return appVersion;
	}
	/**
	 * Loads the application label and caches its text; a failed package lookup caches an empty
	 * string.
	 */
	public static String getAppName(Context context) {
		if (appName ==  null) {
			try {
				appName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).
					applicationInfo.loadLabel(context.getPackageManager()).toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				appName = "";
			}
		}
		return appName;
	}
	
}
