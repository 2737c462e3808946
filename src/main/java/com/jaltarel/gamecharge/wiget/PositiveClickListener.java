/*
 * Button click handler that forwards the press to the builder's positive listener as a
 * positive-button click; the dialog stays open unless that listener dismisses it.
 */
package com.jaltarel.gamecharge.wiget;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    PositiveClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private DialogBuilder builder;
    private final CustomDialog dialog;
}
