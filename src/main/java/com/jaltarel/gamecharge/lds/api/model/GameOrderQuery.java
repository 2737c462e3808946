/*
 * Serializable page of order history that pairs paging numbers, a count and an amount with the
 * GameOrder entries for that page. Numeric-looking fields stay as strings, so callers must parse
 * them before doing arithmetic. toString labels itself QQOrderQuery and prints each order through
 * the list's own toString.
 */
package com.jaltarel.gamecharge.lds.api.model;

import java.io.Serializable;
import java.util.List;

public class GameOrderQuery implements Serializable {

	private String pagenumber;
	private String pagecount;
	private String count;
	private String amount;
	/**
	 * Null until set; getHistorys hands back this same list, so changes made through it show up
	 * here.
	 */
	private List<GameOrder> historys;

	public String getAmount() {
		return amount;
	}

	public String getCount() {
		return count;
	}

	public List<GameOrder> getHistorys() {
		return historys;
	}

	public String getPagecount() {
		return pagecount;
	}

	public String getPagenumber() {
		return pagenumber;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setHistorys(List<GameOrder> historys) {
		this.historys = historys;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}

	public void setPagenumber(String pagenumber) {
		this.pagenumber = pagenumber;
	}

	@Override
	public String toString() {
		return "QQOrderQuery [pagenumber=" + pagenumber + ", pagecount="
				+ pagecount + ", count=" + count + ", amount=" + amount
				+ ", historys=" + historys + "]";
	}

}
