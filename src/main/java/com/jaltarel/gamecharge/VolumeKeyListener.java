/*
 * Takes over the back and volume keys while the popup has focus. Back closes the popup, and volume
 * down or up sends message 0 or 1 to the activity's selectionHandler.
 */
package com.jaltarel.gamecharge;

import android.view.KeyEvent;
import android.view.View;

final class VolumeKeyListener implements View.OnKeyListener {
	private InputActivity activity;

	VolumeKeyListener(InputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		// Returning true consumes the key, so the system does not change the volume; every other
		// key returns false and is handled as normal.
		boolean isEventHandled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			activity.popupWindow.dismiss();
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Only the key-down action sends a message, so one press sends once rather than
			// twice.
			if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
				activity.selectionHandler.sendEmptyMessage(0);
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
				activity.selectionHandler.sendEmptyMessage(1);
			break;
		default:
			isEventHandled = false;
			break;
		}
		return isEventHandled;
	}
}
