/*
 * Serializable price lookup that pairs the strings qqno and qqtype with a list of Price entries,
 * and can turn the two strings into request parameters.
 */
package com.jaltarel.gamecharge.lds.api.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class QQPrice implements Serializable {

	private String qqno;
	private String qqtype;
	private List<Price> prices;

	public List<Price> getPrices() {
		return prices;
	}

	public String getQqno() {
		return qqno;
	}

	public String getQqtype() {
		return qqtype;
	}

	public HashMap<String, String> getRequestMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		// TextUtils.isEmpty treats both null and "" as empty, so only set values become keys. With
		// qqno "123" and no qqtype, the map holds just qqno=123.
		if (!TextUtils.isEmpty(qqno)) {
			map.put("qqno", qqno);
		}
		if (!TextUtils.isEmpty(qqtype)) {
			map.put("qqtype", qqtype);
		}
		return map;
	}

	public void setPrices(List<Price> prices) {
		this.prices = prices;
	}

	public void setQqno(String qqno) {
		this.qqno = qqno;
	}

	public void setQqtype(String qqtype) {
		this.qqtype = qqtype;
	}

	@Override
	public String toString() {
		return "QQPrice [qqno=" + qqno + ", qqtype=" + qqtype + ", prices="
				+ prices + "]";
	}

}
