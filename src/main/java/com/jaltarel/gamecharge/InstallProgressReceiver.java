/*
 * Turns "process" broadcasts into updates on the install dialog: a progress string moves the bar
 * and its text, and "finish" closes out the download and keeps the file path.
 */
package com.jaltarel.gamecharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class InstallProgressReceiver extends BroadcastReceiver {
	private InstallDialogActivity activity;

	InstallProgressReceiver(InstallDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String process = intent.getStringExtra("process");
		// A missing or empty extra is ignored.
		if (!TextUtils.isEmpty(process)) {
			if ("finish".equals(process)) {
				InstallDialogActivity.markFinished(activity);
				InstallDialogActivity.releaseDownload(activity);
				activity.apkPath = intent.getStringExtra("cachePath");
			} else {
				if (!"failied".equals(process)) {
					activity.progressText.setText(process);
					// Strips "%" and "." before parsing, so "45%" sets the bar to 45. Text that is
					// still not a whole number makes parseInt throw NumberFormatException.
					activity.progressBar.setProgress(Integer.parseInt(process.replace("%", "").replace(".", "")));
				}
			}
		}
	}
}
