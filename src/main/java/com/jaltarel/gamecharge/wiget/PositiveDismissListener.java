/*
 * Button click handler that only dismisses the dialog, used when the positive text has no
 * listener.
 */
package com.jaltarel.gamecharge.wiget;

import android.view.View;

final class PositiveDismissListener implements View.OnClickListener {
	private final CustomDialog dialog;

	PositiveDismissListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
