/*
 * Dialog subclass fixed to the CustomDialog style, the dialog type DialogBuilder creates.
 */
package com.jaltarel.gamecharge.wiget;

import android.app.Dialog;
import android.content.Context;

import com.jaltarel.gamecharge.R;

public final class CustomDialog extends Dialog {
	public CustomDialog(Context context) {
		super(context, R.style.CustomDialog);
	}
}
