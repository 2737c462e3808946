/*
 * Background thread that switches Wi-Fi on and polls the connection info up to ten times, 500 ms
 * apart, until a MAC appears. It stores that MAC without colons in AppUtils.macAddress and then
 * switches Wi-Fi off, found or not.
 */
package com.jaltarel.gamecharge.util;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

final class WifiMacFetcher extends Thread {

	private final WifiManager wifiManager;

	WifiMacFetcher(final WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	@Override
	public final void run() {
		wifiManager.setWifiEnabled(true);
		for (int i = 0; i < 10; ++i) {
			WifiInfo info = wifiManager.getConnectionInfo();
			if (info != null) {
				AppUtils.macAddress = info.getMacAddress();
				if (!TextUtils.isEmpty(AppUtils.macAddress))
					AppUtils.macAddress = AppUtils.macAddress.replace(":", "");
			}
			// Any non-null value ends the loop, even an empty one; at most about five seconds
			// pass.
			if (AppUtils.macAddress != null) {
				break;
			}
			try {
				Thread.sleep(500);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
		wifiManager.setWifiEnabled(false);
	}
}
