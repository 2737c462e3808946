/*
 * Serializable order request with six string fields: qqno, ordernumber, paytype, qqtype, facevalue
 * and saleprice. Setters fill the fields, and getRequesMap turns them into a HashMap of parameters
 * named after each field. The order number is read through ordernumber() rather than a
 * get-prefixed accessor.
 */
package com.jaltarel.gamecharge.lds.api.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class ReqQQOrder implements Serializable {

	private String qqno;
	private String ordernumber;
	private String paytype;
	private String qqtype;
	private String facevalue;
	private String saleprice;

	public String getFacevalue() {
		return facevalue;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getQqno() {
		return qqno;
	}

	public String getQqtype() {
		return qqtype;
	}

	public HashMap<String, String> getRequesMap() {
		// Each field is added only when TextUtils.isEmpty is false, that is, when it is neither
		// null nor "". For example, if only qqno and facevalue are set, the map holds exactly
		// those two keys. Because it is a HashMap, iteration order does not follow the order of
		// insertion here.
		HashMap<String, String> map = new HashMap<String, String>();
		if (!TextUtils.isEmpty(qqno)) {
			map.put("qqno", qqno);
		}
		if (!TextUtils.isEmpty(ordernumber)) {
			map.put("ordernumber", ordernumber);
		}
		if (!TextUtils.isEmpty(qqtype)) {
			map.put("qqtype", qqtype);
		}
		if (!TextUtils.isEmpty(paytype)) {
			map.put("paytype", paytype);
		}
		if (!TextUtils.isEmpty(facevalue)) {
			map.put("facevalue", facevalue);
		}
		if (!TextUtils.isEmpty(saleprice)) {
			map.put("saleprice", saleprice);
		}
		return map;
	}

	public String getSaleprice() {
		return saleprice;
	}

	/**
	 * Same value that setOrdernumber stores and that getRequesMap sends under the key
	 * "ordernumber".
	 */
	public String ordernumber() {
		return ordernumber;
	}

	public void setFacevalue(String facevalue) {
		this.facevalue = facevalue;
	}

	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setQqno(String qqno) {
		this.qqno = qqno;
	}

	public void setQqtype(String qqtype) {
		this.qqtype = qqtype;
	}

	public void setSaleprice(String saleprice) {
		this.saleprice = saleprice;
	}

	@Override
	public String toString() {
		return "QQOrder [qqno=" + qqno + ", ordernumber=" + ordernumber
				+ ", paytype=" + paytype + ", qqtype=" + qqtype
				+ ", facevalue=" + facevalue + ", saleprice=" + saleprice + "]";
	}

}
