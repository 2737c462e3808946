/*
 * Check-box listener for one order row: each click flips the order number's membership in the
 * adapter's selectedIds and swaps the clicked image between the selected and unselected drawables.
 */
package com.jaltarel.gamecharge;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

final class SelectClickListener implements View.OnClickListener {

    private OrderListAdapter adapter;
    private final String orderNumber;

    SelectClickListener(OrderListAdapter adapter, String orderNumber) {
        this.adapter = adapter;
        this.orderNumber = orderNumber;
    }

    @Override
    public void onClick(View view) {
        if (adapter.isSelected(orderNumber)) {
            ((ImageView) view).setBackgroundResource(R.drawable.unselected);
            // An empty order number still changes the image but is never stored, so isSelected
            // stays false and the row shows unselected again on its next bind.
            if (!TextUtils.isEmpty(orderNumber)) {
                adapter.selectedIds.remove(orderNumber);
            }
        } else {
            ((ImageView) view).setBackgroundResource(R.drawable.selected);
            if (!TextUtils.isEmpty(orderNumber)) {
                adapter.selectedIds.add(orderNumber);
            }
        }
    }
}
