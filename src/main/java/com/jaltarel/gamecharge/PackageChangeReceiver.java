/*
 * Receiver that watches package broadcasts for two payment apps. Data naming the Alipay package
 * sets QueryActivity.awaitingLogin, data naming the Tenpay package sets awaitingPay, and each case
 * posts a task that clears its flag later.
 */
package com.jaltarel.gamecharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class PackageChangeReceiver extends BroadcastReceiver {

    QueryActivity activity;

    PackageChangeReceiver(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String data = intent.getDataString();
        if (TextUtils.equals(data, "package:com.alipay.android.app")) {
            activity.awaitingLogin = true;
            // 10 * 60 * 1000 = 600000 ms, ten minutes; posting on the list view runs the reset on
            // the UI thread.
            activity.orderList.postDelayed(new ResetAlipayFlagTask(this), 10 * 60 * 1000);
        } else if (TextUtils.equals(data, "package:com.tenpay.android.service")) {
            activity.awaitingPay = true;
            activity.orderList.postDelayed(new ResetTenpayFlagTask(this), 10 * 60 * 1000);
        }
    }
}
