/*
 * Holds one recharge option's id, name and three money values as strings. It extends
 * MemberRequest, so it also carries that class's members.
 */
package com.belralio.customer.pojo.response;

import com.belralio.customer.pojo.request.MemberRequest;

public class RechargeResponse extends MemberRequest{
	private String recharge_id;
	/**
	 * amount, rebate and real_amount are all strings with no relation enforced between them.
	 * Arithmetic needs parsing first, e.g. new BigDecimal("100.00"), which fails on non-numeric
	 * text.
	 */
	private String amount;
	private String rebate;
	private String real_amount;
	private String recharge_name;

	public String getRecharge_id() {
		return recharge_id;
	}

	public void setRecharge_id(String recharge_id) {
		this.recharge_id = recharge_id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getReal_amount() {
		return real_amount;
	}

	public void setReal_amount(String real_amount) {
		this.real_amount = real_amount;
	}

	public String getRecharge_name() {
		return recharge_name;
	}

	public void setRecharge_name(String recharge_name) {
		this.recharge_name = recharge_name;
	}
}
