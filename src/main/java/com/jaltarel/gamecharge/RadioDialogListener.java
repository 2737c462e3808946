/*
 * Dialog button handler for AboutusActivity that acts on the checked radio button, not on the
 * button pressed. update_yes shares the app, update_no calls AppUtils.uninstall, any other choice
 * does nothing, and the dialog is always dismissed.
 */
package com.jaltarel.gamecharge;

import android.content.DialogInterface;

import com.jaltarel.gamecharge.util.AppUtils;

final class RadioDialogListener implements DialogInterface.OnClickListener {

    private AboutusActivity activity;

    RadioDialogListener(AboutusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (activity.dialogRadioGroup.getCheckedRadioButtonId()) {
            case R.id.update_yes:
                activity.shareApp();
                break;
            case R.id.update_no:
                AppUtils.uninstall(activity);
                break;

            default:
                break;
        }
        dialog.dismiss();
    }
}
