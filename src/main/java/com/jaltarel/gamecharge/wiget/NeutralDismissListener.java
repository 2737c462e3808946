/*
 * Button click handler that only dismisses the dialog, used for the third slot when the negative
 * text has no listener.
 */
package com.jaltarel.gamecharge.wiget;

import android.view.View;

final class NeutralDismissListener implements View.OnClickListener {
    NeutralDismissListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    private final CustomDialog dialog;
}
