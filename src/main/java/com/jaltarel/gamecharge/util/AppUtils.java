/*
 * Static helpers shared across the app: signature verification, a cached Wi-Fi MAC lookup,
 * connectivity checks, toasts, cache clearing, and launching the home or uninstall screens. The
 * MAC address lives in the volatile field macAddress, which both getWifiMacAddress and the
 * background WifiMacFetcher thread write. init primes that field so later requests find it filled.
 * isNetworkConnected caches the ConnectivityManager taken from the first context it receives.
 */
package com.jaltarel.gamecharge.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.jaltarel.gamecharge.R;
import com.jaltarel.gamecharge.network.Md5Util;

import java.io.File;

public final class AppUtils {
	/**
	 * Sentinel returned when no MAC is known; getWifiMacAddress treats a cached value equal to it
	 * as missing and reads again.
	 */
	static final String EMPTY_MAC_ADDRESS = "00000000";
	/**
	 * Written both from the caller's thread and from WifiMacFetcher, so volatile makes each write
	 * visible to the other; null means not read yet.
	 */
	static volatile String macAddress;
	private static ConnectivityManager connectivityManager;

	static {
		Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Joins the MD5 of every signing certificate, in the order PackageManager returns them, and
	 * throws unless the joined text equals the single expected value; with no signatures the
	 * buffer stays empty and the check throws.
	 */
	public static void checkSignature(final Context context) {
		final String expected = "7681d3b65358edf8a5a0a0fc7b49a268";
		final Signature[] sigs = getSignatures(context, context.getPackageName());
		final StringBuffer actualBuffer = new StringBuffer();
		if(sigs != null && 0 != sigs.length) 
			for (final Signature sig : sigs) 
				actualBuffer.append(Md5Util.md5(sig.toByteArray()));
		if(!expected.equals(actualBuffer.toString()))
		throw new RuntimeException("unknown runtime execption.");
	}

	/**
	 * Reads the Wi-Fi MAC address once at start, so a switched-off Wi-Fi is woken before the first
	 * request needs it.
	 */
	public static void init(final Context context) {
		getWifiMacAddress(context);
	}

	/**
	 * Deletes only top-level entries of the cache directory; File.delete fails on a non-empty
	 * subdirectory, so its contents stay.
	 */
	public static void clearCache(final Context context) {
		final File[] files = context.getCacheDir().listFiles();
		if (files != null)
			for (final File file : files)
				file.delete();
	}

	public static String getSCode(final Context context) {
		return context.getString(R.string.scode);
	}

	public static void showToast(final Context ctx, final int resId) {
		Toast.makeText(ctx, resId, Toast.LENGTH_LONG).show();
	}

	public static void showToast(final Context ctx, final CharSequence cs) {
		Toast.makeText(ctx, cs, Toast.LENGTH_LONG).show();
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns null for a null or empty package name, an unknown package or a missing PackageInfo,
	 * so callers must handle null.
	 */
	private static Signature[] getSignatures(final Context ctx,
			final String packageName) {
		if ((null == packageName) || (0 == packageName.length())) {
			return null;
		} else {
			final PackageManager pm = ctx.getPackageManager();
			PackageInfo packageInfo;
			try {
				packageInfo = pm.getPackageInfo(packageName,
						PackageManager.GET_SIGNATURES);
				if (null != packageInfo) {
					return packageInfo.signatures;
				} else {
					return null;
				}
			} catch (final PackageManager.NameNotFoundException e) {
			}
			return null;
		}
	}

	/**
	 * Re-reads the MAC from WifiManager while the cache is empty or holds the sentinel. If that
	 * read leaves null and Wi-Fi is off, it starts WifiMacFetcher and still returns the sentinel
	 * at once; a later call picks up what that thread stores. A missing WifiManager returns the
	 * sentinel without caching anything.
	 */
	public static String getWifiMacAddress(final Context context) {
		if (TextUtils.isEmpty(macAddress) || EMPTY_MAC_ADDRESS.equals(macAddress)) {
			final WifiManager wifi = (WifiManager) context.getSystemService(
					Context.WIFI_SERVICE);
			if (wifi == null)
				return EMPTY_MAC_ADDRESS;
			final WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				macAddress = info.getMacAddress();
				// Strips separators, e.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
				if (!TextUtils.isEmpty(macAddress))
					macAddress = macAddress.replace(":", "");
			}

			// WiFi is off: switch it on in the background to read the MAC address
			if (macAddress == null && (!wifi.isWifiEnabled()))
			{
				new WifiMacFetcher(wifi).start();
			}
		}
		return macAddress == null ? EMPTY_MAC_ADDRESS : macAddress;
	}

	/**
	 * True only when an active network exists and is both available and connected.
	 */
	public static boolean isNetworkConnected(final Context context) {
		if (connectivityManager == null)
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected();
	}

	/**
	 * NEW_TASK lets this start the home screen from a non-Activity context.
	 */
	public static void goToHome(final Context context)
	{
		final Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
		mHomeIntent.addCategory(Intent.CATEGORY_HOME);
		mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mHomeIntent);
	}
	
	public static String getVersionName(final Context context) {
		String versionName;
		try {
			final PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "";
		}
		return versionName;
	}
	
	public static void uninstall(final Context context) {
		final Uri packageUri = Uri.parse("package:" + context.getPackageName());
		final Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
				packageUri);
		context.startActivity(uninstallIntent);
	}
	/**
	 * Casts the context to Activity, so any other context throws ClassCastException.
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(final Context context) {
		final DisplayMetrics displayMetric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetric);
		return displayMetric.widthPixels;
	}
}
