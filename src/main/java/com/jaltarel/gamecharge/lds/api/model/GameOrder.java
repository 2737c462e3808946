/*
 * Serializable holder for one order record with five string fields: charge account, game name,
 * order number, order time and status. No field is parsed or checked, so the time and status keep
 * whatever text was set, and toString lists all five.
 */
package com.jaltarel.gamecharge.lds.api.model;

import java.io.Serializable;

public class GameOrder implements Serializable {

	private String chargeaccount;
	private String gamename;
	private String orderno;
	private String ordertime;
	/**
	 * Status is kept as raw text; nothing here maps it to fixed values or checks it against any.
	 */
	private String status;

	public String getChargeaccount() {
		return chargeaccount;
	}

	public String getGamename() {
		return gamename;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public String getStatus() {
		return status;
	}

	public void setChargeaccount(String chargeaccount) {
		this.chargeaccount = chargeaccount;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "GameOrder [chargeaccount=" + chargeaccount + ", gamename="
				+ gamename + ", orderno=" + orderno + ", ordertime="
				+ ordertime + ", status=" + status + "]";
	}
	
	

}
