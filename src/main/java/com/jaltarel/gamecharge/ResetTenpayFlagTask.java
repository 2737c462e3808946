package com.jaltarel.gamecharge;

/**
 * Runnable posted by PackageChangeReceiver that clears the awaitingPay flag on the receiver's
 * QueryActivity.
 */
final class ResetTenpayFlagTask implements Runnable {

    private PackageChangeReceiver receiver;

    ResetTenpayFlagTask(PackageChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.activity.awaitingPay = false;
    }
}
