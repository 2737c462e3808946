/*
 * Click listener that keeps one order number and asks QueryActivity to confirm deleting it; the
 * context must be a QueryActivity, or the cast throws.
 */
package com.jaltarel.gamecharge;

import android.content.Context;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    private final Context context;
    private final String orderNumber;

    ItemClickListener(Context context, String orderNumber) {
        this.context = context;
        this.orderNumber = orderNumber;
    }

    @Override
    public void onClick(View view) {
        ((QueryActivity) context).confirmDeleteOrder(orderNumber);
    }
}
