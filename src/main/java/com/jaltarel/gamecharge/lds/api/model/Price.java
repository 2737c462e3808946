/*
 * Serializable pair of strings giving a sale price and a face value. PriceUtils parses facevalue
 * as a double in order to sort, and Prices formats both values into display text with the face
 * value first.
 */
package com.jaltarel.gamecharge.lds.api.model;

import java.io.Serializable;

public class Price implements Serializable{

	private String saleprice;
	private String facevalue;

	public String getFacevalue() {
		return facevalue;
	}

	public String getSaleprice() {
		return saleprice;
	}

	public void setFacevalue(String facevalue) {
		this.facevalue = facevalue;
	}

	public void setSaleprice(String saleprice) {
		this.saleprice = saleprice;
	}

	@Override
	public String toString() {
		return "Price [saleprice=" + saleprice + ", facevalue=" + facevalue
				+ "]";
	}

}
