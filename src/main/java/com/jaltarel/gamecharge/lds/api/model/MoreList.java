/*
 * Wraps a list of MoreListItem entries, which the getter and setter expose as-is; the list is null
 * until set.
 */
package com.jaltarel.gamecharge.lds.api.model;

import java.util.List;

public class MoreList {
	private List<MoreListItem> moreList;

	public List<MoreListItem> getMoreList() {
		return moreList;
	}

	public void setMoreList(List<MoreListItem> moreList) {
		this.moreList = moreList;
	}

}
