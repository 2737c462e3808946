/*
 * Holds the list of QQTypeItem entries as-is; toString labels it QQType.
 */
package com.jaltarel.gamecharge.lds.api.model;

import java.util.List;

public class RespQQType {

	List<QQTypeItem> types;

	public List<QQTypeItem> getTypes() {
		return types;
	}

	public void setTypes(List<QQTypeItem> types) {
		this.types = types;
	}

	@Override
	public String toString() {
		return "QQType [types=" + types + "]";
	}

}
