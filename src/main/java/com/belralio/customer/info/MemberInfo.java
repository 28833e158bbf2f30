/*
 * Carries only the member's usable balance, as an unparsed string.
 */
package com.belralio.customer.info;

/**
 * 会员信息(可用余额)
 */
public class MemberInfo {
	private String valid_balance;

	public String getValid_balance() {
		return valid_balance;
	}
}
