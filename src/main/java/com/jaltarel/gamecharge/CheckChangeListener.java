/*
 * Checked-change listener that reads the button's id but takes no action for any id.
 */
package com.jaltarel.gamecharge;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            default:
                break;
        }
    }
}
