/*
 * Copies the account text from the tapped row of the activity's cursor into the account input,
 * then closes the popup list.
 */
package com.jaltarel.gamecharge;

import android.view.View;
import android.widget.AdapterView;

final class GameListItemClickListener implements
		AdapterView.OnItemClickListener {
	private InputActivity activity;

	GameListItemClickListener(InputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int index, long id) {
		// moveToPosition returns false for an index outside the cursor, and in that case nothing
		// is copied and the popup stays open.
		if (activity.cursor.moveToPosition(index)) {
			activity.accountInput.setText(activity.cursor.getString(0));
			activity.popupWindow.dismiss();
		}
	}
}
