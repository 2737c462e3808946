/*
 * Carries one string, morebewrite, for a single entry in a MoreList's list.
 */
package com.jaltarel.gamecharge.lds.api.model;

public class MoreListItem {
	private String morebewrite;

	public String getMorebewrite() {
		return morebewrite;
	}

	public void setMorebewrite(String morebewrite) {
		this.morebewrite = morebewrite;
	}
	
	
}
