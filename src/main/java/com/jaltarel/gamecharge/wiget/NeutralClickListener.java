/*
 * Third-slot click handler that forwards to the builder's negative listener, reporting the press
 * as a negative-button click without dismissing the dialog.
 */
package com.jaltarel.gamecharge.wiget;

import android.content.DialogInterface;
import android.view.View;

final class NeutralClickListener implements View.OnClickListener {
    NeutralClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    private DialogBuilder builder;
    private final CustomDialog dialog;
}
