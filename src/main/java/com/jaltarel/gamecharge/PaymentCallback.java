/*
 * Payment result callback for QueryActivity. Every outcome calls the ChargeCallback method of the
 * same name and then reloads the list with queryByType(queryType). Success also shows a toast,
 * marks the token's order as state 2 and starts the order-result query service.
 */
package com.jaltarel.gamecharge;

import android.content.ContentValues;
import android.content.Intent;

import com.jaltarel.gamecharge.util.AppUtils;
import com.jaltarel.gamecharge.util.ChargeCallback;

final class PaymentCallback extends ChargeCallback {

    private QueryActivity activity;

    PaymentCallback(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        super.onSuccess();
        AppUtils.showToast(activity, R.string.pay_success_tip);
        ContentValues values = new ContentValues();
        // State 2 is the paid state that the order list shows without a pay button.
        values.put("state", Integer.valueOf(2));
        // tokenId must already be set, which TokenRequestTask does when a token response succeeds.
        activity.orderDbHelper.updateOrder(values, activity.tokenId.getOrdernumber());
        // setPackage limits the service intent to this app's package.
        activity.startService(new Intent(activity.getString(R.string.action_query_order_result)).setPackage(activity.getPackageName()));
        activity.queryByType(QueryActivity.queryType);
    }

    @Override
    public final void onFailure(String errorMsg) {
        AppUtils.showToast(activity, R.string.pay_failed);
        super.onFailure(errorMsg);
        activity.queryByType(QueryActivity.queryType);
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        activity.queryByType(QueryActivity.queryType);
    }

    @Override
    public final void onPayTimeout() {
        super.onPayTimeout();
        activity.queryByType(QueryActivity.queryType);
    }
}
