/*
 * Clears the order screen's waitingForReturn flag when run; PackageInstallReceiver posts it ten
 * minutes after setting that flag.
 */
package com.jaltarel.gamecharge;

final class AlipayInstallResetTask implements Runnable {
	private PackageInstallReceiver receiver;

	AlipayInstallResetTask(PackageInstallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		this.receiver.activity.waitingForReturn = false;
	}
}
