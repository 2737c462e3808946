/*
 * Pay-button listener made for each order row. On click it refills the shared static
 * OrderListAdapter.params map with this order's game id, order number, account, face value and
 * sale price, adds the server only when it is non-empty, and asks QueryActivity to show the pay
 * dialog.
 */
package com.jaltarel.gamecharge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

final class PayOrderClickListener implements View.OnClickListener {

    private OrderListAdapter adapter;
    private final String gameId;
    private final String orderNumber;
    private final String chargeAccount;
    private final String faceValue;
    private final String salePrice;
    private final String serverName;
    private final Context context;

    PayOrderClickListener(OrderListAdapter adapter, String gameId, String orderNumber, String chargeAccount,
            String faceValue, String salePrice, String serverName, Context context) {
        this.adapter = adapter;
        this.gameId = gameId;
        this.orderNumber = orderNumber;
        this.chargeAccount = chargeAccount;
        this.faceValue = faceValue;
        this.salePrice = salePrice;
        this.serverName = serverName;
        this.context = context;
    }

    @Override
    public void onClick(View view) {

        // Clearing first keeps keys from an earlier order, such as gamefwq or paytype, out of this
        // request.
        OrderListAdapter.params.clear();
        OrderListAdapter.params.put("gameid", gameId);
        OrderListAdapter.params.put("ordernumber", orderNumber);
        OrderListAdapter.params.put("chargeaccount", chargeAccount);
        OrderListAdapter.params.put("facevalue", faceValue);
        OrderListAdapter.params.put("saleprice", salePrice);

        if (!TextUtils.isEmpty(serverName)) {
            OrderListAdapter.params.put("gamefwq", serverName);
        }
        ((QueryActivity) context).showPayDialog(adapter.holder.payButton);
    }
}
