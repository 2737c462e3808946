/*
 * Watches package broadcasts for the two payment service packages. When one of them appears it
 * sets that service's flag on the order screen, shows a toast, and posts a task that clears the
 * flag after 600000 ms, which is ten minutes.
 */
package com.jaltarel.gamecharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaltarel.gamecharge.util.AppUtils;

final class PackageInstallReceiver extends BroadcastReceiver {
	OrderDetailActivity activity;

	PackageInstallReceiver(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The data string has the form "package:" followed by the package name, so the whole URI
		// is compared.
		String data = intent.getDataString();
		if (TextUtils.equals(data, "package:com.alipay.android.app")) {
			activity.waitingForReturn = true;
			AppUtils.showToast(context, "成功安装支付宝支付服务");
			// postDelayed on the pay button runs the reset task on that view's UI thread.
			activity.payButton.postDelayed(new AlipayInstallResetTask(this),
					600000L);
		} else if (TextUtils.equals(data, "package:com.tenpay.android.service")) {
			activity.payPending = true;
			AppUtils.showToast(context, "成功安装财付通支付服务");
			activity.payButton.postDelayed(new TenpayInstallResetTask(this),
					600000L);
		}
	}
}
