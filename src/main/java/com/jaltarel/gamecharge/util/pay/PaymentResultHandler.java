/*
 * Turns messages on PayLauncher's handler into PayCallback calls. The reply message is parsed as
 * JSON, and its statusCode chooses success or failure; the prepare and cancel messages map to
 * onStart and onCancel.
 */
package com.jaltarel.gamecharge.util.pay;

import android.os.Handler;
import android.os.Message;

import com.jaltarel.gamecharge.R;

import org.json.JSONException;
import org.json.JSONObject;

final class PaymentResultHandler extends Handler {

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case PayLauncher.MSG_PAY_SUCCESSED:
			final String paymentResult = (String) msg.obj;
			try {
				final JSONObject json = new JSONObject(paymentResult);
				// getString throws if any of the three keys is missing, so a reply without info or
				// result takes the generic failure path even when statusCode is present.
				final String statusCode = json.getString("statusCode");
				final String info = json.getString("info");
				final String result = json.getString("result");
				if(PayLauncher.payCallback != null)
					if ("0".equals(statusCode))
						PayLauncher.payCallback.onSuccess();
					else {
						// A status of "66200035" passes the already-paid message, for example;
						// unlisted codes pass null.
						PayLauncher.payCallback.onFailure(PayLauncher.errorMessages.get(statusCode));
					}
			} catch (final JSONException e) {
				e.printStackTrace();
				PayLauncher.payCallback.onFailure(PayLauncher.context
						.getString(R.string.get_pay_id_failed));
			}
			break;
		case PayLauncher.MSG_PAY_PREPARE:
			if(PayLauncher.payCallback != null)
				PayLauncher.payCallback.onStart();
			break;
		case PayLauncher.MSG_PAY_CANCELED:
			if(PayLauncher.payCallback != null)
				PayLauncher.payCallback.onCancel();
			break;
		}
	}
}
