/*
 * Dialog button handler that starts a ReportTask to delete stored orders for QueryActivity and
 * then dismisses the dialog.
 */
package com.jaltarel.gamecharge;

import android.content.DialogInterface;

import com.jaltarel.gamecharge.network.api.TaskRunner;

/**
 * 确认后按状态删除订单，类型为2时不限状态
 */
final class ChargeClickListener implements DialogInterface.OnClickListener {

    private QueryActivity activity;
    private final int type;

    ChargeClickListener(QueryActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is never checked, so any dialog button starts the delete. Type 2
        // sends a null array, which means a delete with a null state; any other type is sent as
        // the one state.
        if (type == 2) {
            TaskRunner.executeTask(new ReportTask(activity), (Integer[]) null);
        } else {
            TaskRunner.executeTask(new ReportTask(activity), new Integer[]{type});
        }
        dialog.dismiss();
    }
}
