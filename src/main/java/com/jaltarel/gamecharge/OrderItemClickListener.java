/*
 * Handles a tap in the price chooser dialog: the chosen label goes on the button and its index
 * goes in the button's tag.
 */
package com.jaltarel.gamecharge;

import android.content.DialogInterface;

import com.jaltarel.gamecharge.wiget.PopupButton;

final class OrderItemClickListener implements DialogInterface.OnClickListener {
	private OrderDetailActivity activity;
	private final PopupButton button;

	OrderItemClickListener(OrderDetailActivity activity, PopupButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		button.setHtmlText(activity.priceLabels[which]);
		// The button's tag holds the chosen index, so the selection can be read back later without
		// matching the label text.
		button.setTag(Integer.valueOf(which));
		dialog.dismiss();
	}
}
