/*
 * Builds the display labels for the game picker from the game manager's list, then preselects the
 * first game on the button and in GameCache.
 */
package com.jaltarel.gamecharge;

import com.jaltarel.gamecharge.data.GameCache;
import com.jaltarel.gamecharge.lds.api.model.Game;

import java.util.List;

final class LoadGamesTask implements Runnable {
	private InputActivity activity;

	LoadGamesTask(InputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// The finally block clears the loading state on every exit, including the early return
			// for a null list.
			activity.setLoading(true);
			List<Game> games = activity.gameManager.getGames();
			if (games == null) {
				return;
			}
			final int size = games.size();
			StringBuffer buffer = new StringBuffer();

			activity.gameNames = new String[size];
			for (int i = 0; i < size; i++) {
				Game game = games.get(i);
				// One buffer is reused for every game and emptied first. A game named "A" of type
				// "B" gives "A（B）".
				buffer.setLength(0);
				activity.gameNames[i] = buffer.append(game.getGamename())
						.append("（" + game.getGametype() + "）").toString();
			}
			// The first game is preselected only when the list has entries; an empty list leaves
			// the button unchanged.
			if (activity.gameNames != null && activity.gameNames.length > 0) {
				activity.gameButton.setHtmlText(activity.gameNames[0]);
				activity.gameButton.setTag(0);
				GameCache.selectGame(0);
			}
		} finally {
			activity.setLoading(false);
		}
	}
}
