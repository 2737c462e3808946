package com.jaltarel.gamecharge.wiget;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    PositiveClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        builder.positiveListener.onClick(dialog, -1);
    }

    private DialogBuilder builder;
    private final CustomDialog dialog;
}
