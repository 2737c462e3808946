package com.jaltarel.gamecharge;

import android.content.DialogInterface;

import com.jaltarel.gamecharge.data.GameCache;
import com.jaltarel.gamecharge.wiget.PopupButton;

final class GameDialogClickListener implements
		DialogInterface.OnClickListener {
	private InputActivity activity;
	private final PopupButton button;

	GameDialogClickListener(InputActivity activity,
			PopupButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Refreshes the game list before reading the chosen label; the label comes from the
		// activity's current gameNames array.
		InputActivity.refreshGames();
		button.setHtmlText(this.activity.gameNames[which]);
		button.setTag(which);
		// Keeps the cached selection in step with the button tag so both point at the same index.
		GameCache.selectGame(which);
		dialog.dismiss();
	}
}
