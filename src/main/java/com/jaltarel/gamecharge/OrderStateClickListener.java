/*
 * Handles a tap in the server chooser dialog by putting the chosen server name, filled into a
 * string template, on the button and keeping its index in the tag.
 */
package com.jaltarel.gamecharge;

import android.content.DialogInterface;

import com.jaltarel.gamecharge.wiget.PopupButton;

final class OrderStateClickListener implements DialogInterface.OnClickListener {
	private OrderDetailActivity activity;
	private final PopupButton button;

	OrderStateClickListener(OrderDetailActivity activity,
			PopupButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		button.setHtmlText(activity.getString(
				R.string.msg_order_statetemplate,
				new Object[] { activity.serverNames[which] }));
		button.setTag(Integer.valueOf(which));
		dialog.dismiss();
	}
}
