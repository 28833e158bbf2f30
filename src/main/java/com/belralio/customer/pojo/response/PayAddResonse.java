/*
 * Payment order reply with the server's payment number and one request string, both passed through
 * unparsed.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

/**
 * 支付单(支付宝): request 为支付宝订单串
 */
public class PayAddResonse implements Serializable {
	private String pay_sn;
	private String request;

	public String getPay_sn() {
		return pay_sn;
	}

	public String getRequest() {
		return request;
	}
}
