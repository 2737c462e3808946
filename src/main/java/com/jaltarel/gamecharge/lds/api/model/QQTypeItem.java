/*
 * Holds one qqtype string; RespQQType keeps a list of these.
 */
package com.jaltarel.gamecharge.lds.api.model;

public class QQTypeItem {

	String qqtype;

	public String getQqtype() {
		return qqtype;
	}

	public void setQqtype(String qqtype) {
		this.qqtype = qqtype;
	}

	@Override
	public String toString() {
		return "QQTypeItem [qqtype=" + qqtype + "]";
	}
	
}
