/*
 * Member balance reply with two separate strings, balance and valid_balance; only valid_balance is
 * also carried by MemberInfo.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

/**
 * 会员信息(余额)
 */
public class MemberResponse implements Serializable {
	private String balance;
	private String valid_balance;

	public String getBalance() {
		return balance;
	}

	public String getValid_balance() {
		return valid_balance;
	}
}
