/*
 * Receiver that, when the action equals the action_query_order_failed string, sets the shared
 * QueryActivity.queryType to 6 and reloads with it.
 */
package com.jaltarel.gamecharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class QueryResultReceiver extends BroadcastReceiver {

    private QueryActivity activity;

    QueryResultReceiver(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activity.getString(R.string.action_query_order_failed).equals(intent.getAction())) {
            // queryType is static, so later reloads from other callbacks also use 6.
            QueryActivity.queryType = 6;
            activity.queryByType(QueryActivity.queryType);
        }
    }
}
