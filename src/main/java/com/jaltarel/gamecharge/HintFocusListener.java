/*
 * Focus listener that sets the hint on InputActivity's accountInput, whatever view v is. The
 * example hint shows only when the field has lost focus and is empty; gaining focus or leaving
 * text clears the hint.
 */
package com.jaltarel.gamecharge;

import android.text.TextUtils;
import android.view.View;

final class HintFocusListener implements View.OnFocusChangeListener {

    private InputActivity activity;

    HintFocusListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (TextUtils.isEmpty(this.activity.accountInput.getText().toString())) {
                this.activity.accountInput.setHint(this.activity.getString(R.string.example));
            } else {
                this.activity.accountInput.setHint("");
            }
        } else {
            this.activity.accountInput.setHint("");
        }
    }
}
