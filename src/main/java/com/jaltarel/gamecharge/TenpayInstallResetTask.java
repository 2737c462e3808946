/*
 * Clears the order screen's payPending flag when run; PackageInstallReceiver posts it ten minutes
 * after setting that flag.
 */
package com.jaltarel.gamecharge;

final class TenpayInstallResetTask implements Runnable {
	private PackageInstallReceiver receiver;

	TenpayInstallResetTask(PackageInstallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		this.receiver.activity.payPending = false;
	}
}
