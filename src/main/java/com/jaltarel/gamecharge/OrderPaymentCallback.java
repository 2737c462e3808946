/*
 * Reacts to the outcome of a charge. On success the order row is marked with state 2 and the
 * result screen opens; on failure the result screen opens with the error text and the stored order
 * is left as it was.
 */
package com.jaltarel.gamecharge;

import android.content.ContentValues;
import android.content.Intent;

import com.jaltarel.gamecharge.util.ChargeCallback;

final class OrderPaymentCallback extends ChargeCallback {
	private OrderDetailActivity activity;

	OrderPaymentCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		// A fresh ContentValues holds only the state column, so the update changes no other column
		// of the order row.
		activity.orderValues = new ContentValues();
		activity.orderValues.put("state", Integer.valueOf(2));
		activity.orderDatabase.updateOrder(activity.orderValues, activity.orderNumber);
		Intent intent = new Intent(activity, SubmitOrderActivity.class);
		intent.putExtra("charge_state", true);
		intent.putExtra("ordernumber", activity.orderNumber);
		activity.startActivity(intent);
		
		// setPackage keeps the action string from resolving to a service outside this app.
		activity.startService(new Intent(activity.getString(R.string.action_query_order)).setPackage(activity.getPackageName()));
	}

	@Override
	public final void onFailure(String error) {
		Intent intent = new Intent(activity, SubmitOrderActivity.class);
		intent.putExtra("charge_state", false);
		intent.putExtra("payerror", error);
		activity.startActivity(intent);		
	}
}
