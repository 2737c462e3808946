/*
 * Dialog button handler that holds an order-number string; any button starts a VerifyTask to
 * delete those orders and then dismisses the dialog.
 */
package com.jaltarel.gamecharge;

import android.content.DialogInterface;

/**
 * 确认删除执行此步操作
 */
final class SearchClickListener implements DialogInterface.OnClickListener {

    private QueryActivity activity;
    private final String orderNumbers;

    SearchClickListener(QueryActivity activity, String orderNumbers) {
        this.activity = activity;
        this.orderNumbers = orderNumbers;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new VerifyTask(activity).execute(this.orderNumbers);
        dialog.dismiss();
    }
}
