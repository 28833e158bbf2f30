/*
 * One month of balance history as received: that month's spending string, a page count and a list
 * of BalanceInfo entries.
 */
package com.belralio.customer.info;

import java.util.List;

/**
 * 余额明细(某月)
 */
public class BalanceData {
	private String spend_amount;// 当月消费
	private int pages;
	private List<BalanceInfo> list;

	public String getSpend_amount() {
		return spend_amount;
	}

	public int getPages() {
		return pages;
	}

	public List<BalanceInfo> getList() {
		return list;
	}
}
