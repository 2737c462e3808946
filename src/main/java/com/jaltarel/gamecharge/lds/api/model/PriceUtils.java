/*
 * Collects Price entries, sorts them once by numeric face value in ascending order, and records
 * where the entry that came first before sorting ends up. Sorting runs lazily on the first addAll,
 * getBestPosition or getSortedPriceslist call, and hasSorted then locks it. Prices added after
 * that point stay at the end of the list.
 */
package com.jaltarel.gamecharge.lds.api.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

public class PriceUtils implements Comparator<Price> {

	private ArrayList<Price> mPrices = new ArrayList<Price>();
	private boolean hasSorted = false;
	private int bestPostion = 0; // 最佳选择位置

	@Override
	public int compare(Price lhs, Price rhs) {
		// Face values must parse as doubles; null or non-numeric text throws here and stops the
		// sort.
		Double lb = Double.parseDouble(lhs.getFacevalue());
		Double rb = Double.parseDouble(rhs.getFacevalue());
		return lb.doubleValue() == rb.doubleValue() ? 0 : lb > rb ? 1 : -1;
	}

	private synchronized void sortelist() {
		if (!hasSorted) {
			// The first entry in insertion order is the one tracked. For example, face values 50,
			// 10, 30 sort to 10, 30, 50, which gives position 2. The list needs at least one
			// price, or get(0) throws.
			Price bestprice = mPrices.get(0);
			Collections.sort(mPrices, this);
			bestPostion = mPrices.indexOf(bestprice);
			hasSorted = true;
		}
	}

	public void add(Price price) {
		mPrices.add(price);
	}

	public void addAll(Collection<Price> prices) {
		mPrices.addAll(prices);
		sortelist();
	}

	/**
	 * 获得推荐位置
	 */
	public int getBestPosition() {
		sortelist();
		return bestPostion;
	}

	/**
	 * 获得已排序的PriceList
	 */
	public ArrayList<Price> getSortedPriceslist() {
		sortelist();
		// Returns the internal list itself, so callers share it with this object.
		return mPrices;
	}
}
