/*
 * Serializable holder for three strings: tokenId, time and ordernumber. All are plain text, so
 * time is neither parsed nor checked, and toString prints all three.
 */
package com.jaltarel.gamecharge.lds.api.model;

import java.io.Serializable;

public class TokenId implements Serializable {

	private String tokenId;
	private String time;
	private String ordernumber;

	public String getOrdernumber() {
		return ordernumber;
	}

	public String getTime() {
		return time;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	@Override
	public String toString() {
		return "TokenId [tokenId=" + tokenId + ", time=" + time
				+ ", ordernumber=" + ordernumber + "]";
	}

}
