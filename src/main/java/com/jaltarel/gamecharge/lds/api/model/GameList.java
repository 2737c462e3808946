package com.jaltarel.gamecharge.lds.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the list of games under the field name games.
 */
public class GameList implements Serializable {

	/**
	 * May be null when never set. An empty list means there are no games to choose from.
	 */
	private List<Game> games;

	public List<Game> getGames() {
		return games;
	}

	public void setGames(List<Game> games) {
		this.games = games;
	}

	@Override
	public String toString() {
		return "GameList [games=" + games + "]";
	}

}
