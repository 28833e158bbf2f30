/*
 * Holds two strings, a payment serial and an is_finish marker, both null until set.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

public class PayGetResponse implements Serializable {
	private String pay_outer_sn;// 支付单号
	/**
	 * is_finish is text, not a boolean, so checks must compare its string value.
	 */
	private String is_finish;

	public String getPay_outer_sn() {
		return pay_outer_sn;
	}

	public void setPay_outer_sn(String pay_outer_sn) {
		this.pay_outer_sn = pay_outer_sn;
	}

	public String getIs_finish() {
		return is_finish;
	}

	public void setIs_finish(String is_finish) {
		this.is_finish = is_finish;
	}
}
