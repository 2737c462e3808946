/*
 * Serializable wrapper around a list of Price entries, with static helpers that turn any price
 * list into a string array for display.
 */
package com.jaltarel.gamecharge.lds.api.model;

import java.io.Serializable;
import java.util.List;

public class Prices implements Serializable {

	private List<Price> prices;

	public List<Price> getPrices() {
		return prices;
	}

	/**
	 * Returns the face values in list order; a null list gives null and an empty list gives an
	 * empty array.
	 */
	public static String[] getValuesAsArray(List<Price> prices) {
		String[] ret = null;
		if (prices != null) {
			int cnt = prices.size();
			ret = new String[cnt];
			for (int i = 0; i < cnt; i++) {
				Price price = prices.get(i);
				ret[i] = price.getFacevalue();
			}
		}
		return ret;
	}

	/**
	 * 返回一个String数组
	 */
	public static String[] pricesToArray(List<Price> prices, String format) {
		// format gets the face value first and the sale price second. For example, "%s for %s"
		// with 100 and 98 gives "100 for 98". A null list returns null.
		String[] ret = null;
		if (prices != null) {
			int cnt = prices.size();
			ret = new String[cnt];
			for (int i = 0; i < cnt; i++) {
				Price price = prices.get(i);
				ret[i] = String.format(format, price.getFacevalue(),
						price.getSaleprice());
			}
		}
		return ret;
	}

	/**
	 * 返回一个String数组
	 */
	public String[] getPricesAsArray(String format) {
		return pricesToArray(prices, format);
	}

	public void setPrices(List<Price> prices) {
		this.prices = prices;
	}

	@Override
	public String toString() {
		return "Prices [prices=" + prices + "]";
	}

}
