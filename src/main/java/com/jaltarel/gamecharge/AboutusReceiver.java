/*
 * Broadcast receiver tied to one AboutusActivity; every broadcast it receives, whatever the
 * intent, shows the updateno string as a toast on that activity.
 */
package com.jaltarel.gamecharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltarel.gamecharge.util.AppUtils;

final class AboutusReceiver extends BroadcastReceiver {

    private AboutusActivity activity;

    AboutusReceiver(AboutusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppUtils.showToast(activity, R.string.updateno);
    }
}
