package com.jaltarel.gamecharge;

/**
 * Runnable posted by PackageChangeReceiver that clears the awaitingLogin flag on the receiver's
 * QueryActivity.
 */
final class ResetAlipayFlagTask implements Runnable {

    private PackageChangeReceiver receiver;

    ResetAlipayFlagTask(PackageChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.activity.awaitingLogin = false;
    }
}
