/*
 * Holds one game's id, name, charged unit and server list as a serializable bean with plain
 * getters and setters; toString joins all four fields and prints the server list through the
 * list's own toString.
 */
package com.jaltarel.gamecharge.lds.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * One game: its id, name, type (the unit charged) and its servers under gameattrs.
 */
public class Game implements Serializable {

	private String gameid;
	private String gamename;
	private String gametype;
	/**
	 * Stays null until setGameattrs is called; the getter hands back this same list object, so
	 * changes made through it show in this game.
	 */
	private List<GameArea> gameattrs;

	public List<GameArea> getGameattrs() {
		return gameattrs;
	}

	public String getGameid() {
		return gameid;
	}

	public String getGamename() {
		return gamename;
	}

	public String getGametype() {
		return gametype;
	}

	public void setGameattrs(List<GameArea> gameattrs) {
		this.gameattrs = gameattrs;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public void setGametype(String gametype) {
		this.gametype = gametype;
	}

	@Override
	public String toString() {
		return "Game [gameid=" + gameid + ", gamename=" + gamename
				+ ", gametype=" + gametype + ", gameattrs=" + gameattrs + "]";
	}

}
