/*
 * Pay-dialog button handler. On the positive button, and only when cftCheckBox is checked, it
 * records tenpay as the pending pay type, puts it into the shared params and starts a
 * TokenRequestTask. Every button dismisses the dialog.
 */
package com.jaltarel.gamecharge;

import android.content.DialogInterface;
import android.view.View;

final class TenpayConfirmListener implements DialogInterface.OnClickListener {

    private QueryActivity activity;
    private final View view;

    TenpayConfirmListener(QueryActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (activity.cftCheckBox.isChecked()) {
                    activity.pendingTokenText = "tenpay";
                    OrderListAdapter.params.put("paytype", "tenpay");
                    // The view is the pay button, which TokenRequestTask disables until the
                    // request returns.
                    new TokenRequestTask(activity).execute(OrderListAdapter.params, view);
                }
                break;

            default:
                break;
        }
        dialog.dismiss();
    }
}
