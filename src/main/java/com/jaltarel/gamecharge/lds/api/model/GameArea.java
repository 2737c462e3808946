/*
 * Holds a single string, gamefwq, which is read and written through its accessors and shown by
 * toString.
 */
package com.jaltarel.gamecharge.lds.api.model;

public class GameArea {

	private String gamefwq;

	public String getGamefwq() {
		return gamefwq;
	}

	public void setGamefwq(String gamefwq) {
		this.gamefwq = gamefwq;
	}

	@Override
	public String toString() {
		return "GameArea [gamefwq=" + gamefwq + "]";
	}

}
