/*
 * Passed to the Tenpay install; on cancel it posts MSG_PAY_CANCELED, which PaymentResultHandler
 * turns into onCancel.
 */
package com.jaltarel.gamecharge.util.pay;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

	@Override
	public final void onCancel(final DialogInterface dialog) {
		PayLauncher.handler.sendEmptyMessage(PayLauncher.MSG_PAY_CANCELED);
	}
}
