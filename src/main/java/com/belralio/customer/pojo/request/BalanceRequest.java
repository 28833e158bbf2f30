/*
 * Member request for one page of one month's balance history; date is a string, page an int.
 */
package com.belralio.customer.pojo.request;

/**
 * 余额明细请求实体类
 * 
 */
public class BalanceRequest extends MemberRequest {
	private String date;// 查询月份
	private int page;// 页

	public BalanceRequest(String date, int page) {
		super();
		this.date = date;
		this.page = page;
	}
}
