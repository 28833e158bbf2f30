/*
 * One balance change: its type label, display time, the amount changed and the balance after it,
 * all kept as received strings.
 */
package com.belralio.customer.info;

/**
 * 余额明细的一条
 */
public class BalanceInfo {
	private String balance_type_title;
	private String show_time;
	private String balance;// 变动后余额
	private String amount;// 变动金额

	public String getBalance_type_title() {
		return balance_type_title;
	}

	public String getShow_time() {
		return show_time;
	}

	public String getBalance() {
		return balance;
	}

	public String getAmount() {
		return amount;
	}
}
